/*
 * Shows the teaching items of one car-check group and plays an item's video when it is tapped. The
 * items arrive as the serialized list under the carCheckTeachList extra. The same list backs both
 * the adapter and the click handler, so a row position indexes straight into it.
 */
package com.calvilia.technicianeshop.activity.checkCarTeaching;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.checkCarTeaching.adapter.CheckCarTeachingDetailsAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.PlayerActivity;
import com.calvilia.technicianeshop.entity.CarCheckTeach;

import java.util.List;

public class CheckCarTeachingDetailsActivity extends BaseActivity {
    @BindView(R.id.lv_checkcar_teaching_details)
    ListView lv_checkcar_teaching_details;
    CheckCarTeachingDetailsAdapter checkCarTeachingDetailsAdapter;
    List<CarCheckTeach> carCheckTeachList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_teaching_details);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.checkcar_teaching_title));
        // The extra must be read before initViews, which hands this list to the adapter.
        carCheckTeachList = (List<CarCheckTeach>) getIntent().getSerializableExtra("carCheckTeachList");
        initViews();
    }

    private void initViews() {
        checkCarTeachingDetailsAdapter = new CheckCarTeachingDetailsAdapter(
                this, carCheckTeachList);
        lv_checkcar_teaching_details.setAdapter(checkCarTeachingDetailsAdapter);

        lv_checkcar_teaching_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here positions match list indexes directly, and the tapped item's video address
                // is passed to PlayerActivity under the key url.
                Intent intent = new Intent(CheckCarTeachingDetailsActivity.this, PlayerActivity.class);
                intent.putExtra("url", carCheckTeachList.get(position).getVideo());
                startActivity(intent);
            }
        });
    }
}
