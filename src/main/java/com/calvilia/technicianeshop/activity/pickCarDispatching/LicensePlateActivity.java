/*
 * Lets the user build a licence plate from three tap grids and hands it back to the screen that
 * opened this one. The plate is kept in three text views: a prefix, a second character and a
 * trailing run. The grid click handlers fill them in that order, and the delete control empties
 * them from the end backwards. The finish control joins the three parts, accepts only 7 or 8
 * characters, and, depending on the "type" extra, sets a result holding the plate and closes.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.LicensePlateSfGridViewAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.LicensePlateSzGridViewAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.LicensePlateZmGridViewAdapter;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Constants;

public class LicensePlateActivity extends BaseActivity implements View.OnClickListener{

    GridView gv_lp_sf,gv_lp_zm,gv_lp_sz;
    TextView tv_lp_cpsf,tv_lp_cpzm,tv_lp_cpsz,tv_lp_wc;
    LinearLayout ll_lp_delete;
    ImageView iv_left;

    LicensePlateSfGridViewAdapter sfAdapter;
    LicensePlateZmGridViewAdapter zmAdapter;
    LicensePlateSzGridViewAdapter szAdapter;
    /**
     * Read from the "type" extra, with a default of 0. Only 2 and 8 make the finish control return
     * a plate. For any other value a valid plate is checked but no result is set and the screen
     * stays open.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_plate);

        initBaseViews();

        type=getIntent().getIntExtra("type",0);
        initViews();
    }

    private void initViews(){
        // Each click handler indexes the same array that its adapter was built from, using the
        // tapped position. Each array and its grid must therefore stay in the same order.
        String[] sf=getResources().getStringArray(R.array.lp_sf_one);
        String[] zm=getResources().getStringArray(R.array.lp_zm);
        String[] sz=getResources().getStringArray(R.array.lp_sz_one);

        iv_left=(ImageView)findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_lp_cpsf=(TextView)findViewById(R.id.tv_lp_cpsf);
        tv_lp_cpzm=(TextView)findViewById(R.id.tv_lp_cpzm);
        tv_lp_cpsz=(TextView)findViewById(R.id.tv_lp_cpsz);
        ll_lp_delete=(LinearLayout)findViewById(R.id.ll_lp_delete);
        ll_lp_delete.setOnClickListener(this);
        tv_lp_wc=(TextView)findViewById(R.id.tv_lp_wc);
        tv_lp_wc.setOnClickListener(this);

        gv_lp_sf=(GridView)findViewById(R.id.gv_lp_sf);
        gv_lp_sf.setSelector(new ColorDrawable(Color.TRANSPARENT));
        sfAdapter =new LicensePlateSfGridViewAdapter(sf,this);
        gv_lp_sf.setAdapter(sfAdapter);
        gv_lp_sf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The five characters listed are appended to the trailing run and leave the prefix
                // alone. Any other province choice replaces the prefix, so tapping two provinces
                // keeps only the second.
                if(sf[position].equals("学")||sf[position].equals("警")||sf[position].equals("领")||sf[position].equals("港")||sf[position].equals("澳"))//这几个不能放到省份里面
                    tv_lp_cpsz.setText(tv_lp_cpsz.getText().toString()+sf[position]);
                else
                    tv_lp_cpsf.setText(sf[position]);
            }
        });

        gv_lp_zm=(GridView)findViewById(R.id.gv_lp_zm);
        gv_lp_zm.setSelector(new ColorDrawable(Color.TRANSPARENT));
        zmAdapter=new LicensePlateZmGridViewAdapter(zm,this);
        gv_lp_zm.setAdapter(zmAdapter);
        gv_lp_zm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first letter tapped fills the second slot. Every later letter is appended to
                // the trailing run. For example, tapping A, then B, then C leaves "A" in the
                // second slot and "BC" in the run.
                if(tv_lp_cpzm.getText().toString().equals(""))
                {
                    tv_lp_cpzm.setText(zm[position]);
                }else
                    tv_lp_cpsz.setText(tv_lp_cpsz.getText().toString()+zm[position]);
            }
        });

        gv_lp_sz=(GridView)findViewById(R.id.gv_lp_sz);
        gv_lp_sz.setSelector(new ColorDrawable(Color.TRANSPARENT));
        szAdapter=new LicensePlateSzGridViewAdapter(sz,this);
        gv_lp_sz.setAdapter(szAdapter);
        gv_lp_sz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Digits follow the same rule as letters, so a digit tapped while the second slot
                // is empty lands there rather than in the trailing run.
                if(tv_lp_cpzm.getText().toString().equals(""))
                {
                    tv_lp_cpzm.setText(sz[position]);
                }else
                    tv_lp_cpsz.setText(tv_lp_cpsz.getText().toString()+sz[position]);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                this.finish();
                break;

            case R.id.tv_lp_wc:
                String carCode = "";
                // The parts are joined as prefix, second slot, then trailing run. Emptied slots
                // contribute nothing, so the length below counts only what was entered.
                carCode = tv_lp_cpsf.getText().toString() + tv_lp_cpzm.getText().toString()
                        + tv_lp_cpsz.getText().toString();

                // The length is counted in Java chars. One prefix character, one letter and five
                // more characters make 7 and pass. One more makes 8 and also passes. Anything else
                // only shows a toast, and the screen stays open.
                if (carCode.length() != 7 && carCode.length() != 8) {
                    ToastUtil.show(LicensePlateActivity.this, "车牌号不合法!");
                    return;
                }

                // setResult only hands the intent back to the caller, so the target class named in
                // it does not start that screen. The two callers read the plate under different
                // extra keys, "cph" and "carCode", with different result codes.
                if(type==2)
                {
                    Intent intent=new Intent(LicensePlateActivity.this, AddCustomerActivity.class);
                    intent.putExtra("cph",carCode);
                    setResult(Constants.AddCustomer_LicensePlate,intent);
                    this.finish();
                }else if (type==8)
                {
                    Intent intent=new Intent(LicensePlateActivity.this, UpdateCarActivity.class);
                    intent.putExtra("carCode",carCode);
                    setResult(Constants.UpdateCar_LicensePlate,intent);
                    this.finish();
                }

                break;

            case R.id.ll_lp_delete:
                // Deletion works backwards. It removes the last character of the trailing run
                // until the run is empty, then clears the second slot, then clears the prefix.
                // With "A" and "12" entered, four taps give "1", then "", then an empty second
                // slot, then an empty prefix. When all three parts are empty, nothing changes.
                String szStr=tv_lp_cpsz.getText().toString();
                String zmStr=tv_lp_cpzm.getText().toString();
                String sfStr=tv_lp_cpsf.getText().toString();
                if(!szStr.equals("")){
                    tv_lp_cpsz.setText(szStr.substring(0,szStr.length()-1));
                }else if(!zmStr.equals("")){
                    tv_lp_cpzm.setText("");
                }else if(!sfStr.equals("")){
                    tv_lp_cpsf.setText("");
                }
                break;
        }
    }
}
