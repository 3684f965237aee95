/*
 * Shows one check tool's image, name and content, taken from the "checkTool" extra that the tool
 * list screen puts into the intent. ButterKnife binds the views before the shared base setup runs,
 * and the extra is read before initViews, which needs both the views and the tool.
 */
package com.calvilia.technicianeshop.activity.personalCenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.CheckTool;

public class CheckCarToolDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_checkcar_tool_details_icon)
    ImageView iv_checkcar_tool_details_icon;
    @BindView(R.id.tv_checkcar_tool_details_name)
    TextView tv_checkcar_tool_details_name;
    @BindView(R.id.tv_checkcar_tool_details_instructions)
    TextView tv_checkcar_tool_details_instructions;

    CheckTool checkTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_tool_details);
        // Binding comes first so the annotated view fields are set before initBaseViews and
        // initViews use them.
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.checkcar_tool_details_title));
        // The tool must be present in the intent, because initViews calls its getters without a
        // null check.
        checkTool = (CheckTool) getIntent().getSerializableExtra("checkTool");
        initViews();
    }

    private void initViews() {
        // Glide shows a placeholder while loading and first draws a one-tenth-size thumbnail. It
        // then shows the center-cropped full image, or an error image if the load fails.
        Glide.with(this)
                .load(checkTool.getImg())
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.mipmap.image_loading)
                .error(R.mipmap.image_error)
                .into(iv_checkcar_tool_details_icon);
        tv_checkcar_tool_details_name.setText(checkTool.getName());
        tv_checkcar_tool_details_instructions.setText(checkTool.getContent());
    }
}
