/*
 * Drives an expandable list where each group is a maintenance project and each child is one of its
 * product items, showing name, price, quantity, selection and an optional upgrade offer. The
 * adapter reads and writes the caller's MaintenanceProject list in place: the checkbox state, the
 * saved quantity and the edit mode are stored back on each MaintenanceProjectItem, so redrawn rows
 * restore them. Selection changes and saved quantities are reported through onPriceChangeListener,
 * while add and replace taps hand the group and child positions to OnClickListenerReplace. A
 * listener must be set before the user toggles a checkbox, saves a quantity or taps add, because
 * those paths call it directly.
 */
package com.calvilia.technicianeshop.activity.maintain.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.MaintenanceProject;
import com.calvilia.technicianeshop.entity.MaintenanceProjectItem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class MaintenanceProjectListViewAdapter extends BaseExpandableListAdapter {

    Context context;
    List<MaintenanceProject> maintenanceProjectList;
    LayoutInflater layoutInflater;
    OnListener onClickListener;
    /**
     * Chooses which price getChildView shows for items with car grade setting: 0 the base price, 1
     * normal, 2 medium, 3 top; any other value leaves the price text as inflated.
     */
    int priceType;

    /**
     * Callbacks to the owning screen: OnClickListenerReplace receives group and child positions
     * for add and replace taps, and onPriceChangeListener fires after a selection or a saved
     * quantity changes an item.
     */
    public interface OnListener {
        void OnClickListenerReplace(int position, int p2);

        void onPriceChangeListener();
    }

    public void setOnClickListener(OnListener onClickListener) {
        this.onClickListener = onClickListener;
        // Rebuilds the inflater from the stored context, the same call the constructor makes.
        layoutInflater = LayoutInflater.from(context);
    }

    public MaintenanceProjectListViewAdapter(int priceType, Context context, List<MaintenanceProject> maintenanceProjectList) {
        this.context = context;
        this.maintenanceProjectList = maintenanceProjectList;
        layoutInflater = LayoutInflater.from(context);
        this.priceType = priceType;
    }

    @Override
    public int getGroupCount() {

        return maintenanceProjectList.size();
    }

    @Override
    public int getChildrenCount(int position) {
        MLog.i("ChildrenCount:" + position);
        // Counts come straight from each project's product list, which must be non-null for every
        // group.
        return maintenanceProjectList.get(position).getProductItemList().size();
    }

    @Override
    public Object getGroup(int position) {
        return maintenanceProjectList.get(position);
    }

    @Override
    public Object getChild(int position, int position1) {
        return maintenanceProjectList.get(position).getProductItemList().get(position1);
    }

    @Override
    public long getGroupId(int position) {
        return position;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        // Ids are plain positions, so a child id is unique only within its group.
        return childPos;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        // Group rows are recycled through a GroupHolder kept in the view's tag; child rows below
        // are not.
        if (view == null) {
            groupHolder = new GroupHolder();
            //使用定义好的项部布局xml文件
            view = layoutInflater.inflate(R.layout.maintenance_project_group_item, viewGroup, false);
            groupHolder.tv_maintenance_project_name =
                    (TextView) view.findViewById(R.id.tv_maintenance_project_name);
            groupHolder.iv_maintain_recommended_help =
                    (ImageView) view.findViewById(R.id.iv_maintain_recommended_help);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        // The title is the category name followed by the child count, e.g. a project with 3 items
        // shows name(3).
        groupHolder.tv_maintenance_project_name.setText(
                maintenanceProjectList.get(groupPosition).getProdCateName() + "("
                        + maintenanceProjectList.get(groupPosition).getProductItemList().size() + ")");
        // Rebound on each call so the click uses this row's groupPosition.
        groupHolder.iv_maintain_recommended_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help text comes from the first child's messageNews. The dialog opens only when
                // the list, this group's items and that text are all present and the text is
                // non-empty; otherwise the tap does nothing.
                if (maintenanceProjectList != null && maintenanceProjectList.size() > 0
                        && maintenanceProjectList.get(groupPosition).getProductItemList() != null
                        && maintenanceProjectList.get(groupPosition).getProductItemList().size() > 0
                        && maintenanceProjectList.get(groupPosition).getProductItemList().get(0).getMessageNews() != null
                        && !maintenanceProjectList.get(groupPosition).getProductItemList().get(0).getMessageNews().equals("")) {
                    View view1 = LayoutInflater.from(context).inflate(R.layout.maintenance_project_help_dialog, null);
                    final TextView tv_maintenance_project_help = (TextView) view1.findViewById(R.id.tv_maintenance_project_help);
                    LinearLayout ll_maintenance_project = (LinearLayout) view1.findViewById(R.id.ll_maintenance_project);
                    tv_maintenance_project_help.setText(maintenanceProjectList.get(groupPosition).getProductItemList().get(0).getMessageNews());
                    final Dialog dialog = new Dialog(context, R.style.dialog_style_one);
                    dialog.setContentView(view1);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // Tapping the dialog's content container also dismisses it, alongside the back
                    // key and outside touches.
                    ll_maintenance_project.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        return view;
    }

    private class GroupHolder {
        TextView tv_maintenance_project_name;
        ImageView iv_maintain_recommended_help;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // Every child row is inflated fresh and convertView is not reused, so each bind starts
        // from the layout's default state and its listeners belong only to this row.
        final ChildHolder childHolder = new ChildHolder();
        convertView = layoutInflater.inflate(R.layout.maintenance_project_child_item, viewGroup, false);
        childHolder.cb_maintenance_project_item_select = (CheckBox) convertView.findViewById(
                R.id.cb_maintenance_project_item_select);
        childHolder.tv_maintenance_project_itemName = (TextView) convertView.findViewById(
                R.id.tv_maintenance_project_itemName);
        childHolder.tv_maintenance_project_emergency = (TextView) convertView.findViewById(
                R.id.tv_maintenance_project_emergency);
        childHolder.tv_maintenance_project_update =
                (TextView) convertView.findViewById(R.id.tv_maintenance_project_update);
        childHolder.tv_maintenance_project_name =
                (TextView) convertView.findViewById(R.id.tv_maintenance_project_name);
        childHolder.tv_maintenance_project_price =
                (TextView) convertView.findViewById(R.id.tv_maintenance_project_price);
        childHolder.tv_maintenance_project_number_according =
                (TextView) convertView.findViewById(R.id.tv_maintenance_project_number_according);
        childHolder.tv_maintain_recommended_update_number =
                (TextView) convertView.findViewById(R.id.tv_maintain_recommended_update_number);
        childHolder.tv_maintain_recommended_limit_tsone =
                (TextView) convertView.findViewById(R.id.tv_maintain_recommended_limit_tsone);
        childHolder.tv_maintain_recommended_limit_tstwo =
                (TextView) convertView.findViewById(R.id.tv_maintain_recommended_limit_tstwo);
        childHolder.ll_maintenance_project_update =
                (LinearLayout) convertView.findViewById(R.id.ll_maintenance_project_update);
        childHolder.ll_maintain_recommended_replace =
                (LinearLayout) convertView.findViewById(R.id.ll_maintain_recommended_replace);
        childHolder.iv_maintain_recommended_jian =
                (ImageView) convertView.findViewById(R.id.iv_maintain_recommended_jian);
        childHolder.iv_maintain_recommended_jia =
                (ImageView) convertView.findViewById(R.id.iv_maintain_recommended_jia);
        childHolder.iv_maintain_recommended_help =
                (ImageView) convertView.findViewById(R.id.iv_maintain_recommended_help);
        childHolder.ll_maintain_recommended_limit_update =
                (LinearLayout) convertView.findViewById(R.id.ll_maintain_recommended_limit_update);
        childHolder.view_maintain_recommended_fgx =
                convertView.findViewById(R.id.view_maintain_recommended_fgx);
        childHolder.ll_maintenance_item_upgrade =
                (LinearLayout) convertView.findViewById(R.id.ll_maintenance_item_upgrade);
        childHolder.ll_maintenance_project_item =
                (LinearLayout) convertView.findViewById(R.id.ll_maintenance_project_item);


        convertView.setTag(childHolder);
        final MaintenanceProjectItem maintenanceProjectItem = maintenanceProjectList.get(groupPosition).getProductItemList().get(childPosition);
        // The update button's tag selects its click behaviour. 0 toggles between edit and save,
        // and 1, set below for items without a product id, forwards to OnClickListenerReplace as
        // an add.
        childHolder.tv_maintenance_project_update.setTag(0);
        //判断是否需要添加
        if (maintenanceProjectItem.getProdItemID() != null && !maintenanceProjectItem.getProdItemID().equals("")) {//不需要
            childHolder.ll_maintenance_project_item.setVisibility(View.VISIBLE);
            // Outside edit mode the item keeps its saved quantity, shown below.
            if (!maintenanceProjectItem.isEditor()) {
                childHolder.ll_maintenance_project_update.setVisibility(View.GONE);
                childHolder.tv_maintenance_project_number_according.setVisibility(View.VISIBLE);
                childHolder.tv_maintenance_project_update.setText("编辑");
                // This reads the freshly inflated editor's default text; the quantity text is set
                // again from selectNum further down, and that is what is finally shown.
                childHolder.tv_maintenance_project_number_according.setText("×" + childHolder.tv_maintain_recommended_update_number.getText().toString());
            } else {
                childHolder.ll_maintenance_project_update.setVisibility(View.VISIBLE);
                childHolder.tv_maintenance_project_number_according.setVisibility(View.GONE);
                childHolder.tv_maintenance_project_update.setText("保存");
                childHolder.tv_maintain_recommended_update_number.setText(maintenanceProjectItem.getSelectNum() + "");
            }
        } else {//需要
            // Without a product id the details block is hidden and the button becomes an add
            // action.
            childHolder.ll_maintenance_project_item.setVisibility(View.GONE);
            childHolder.tv_maintenance_project_update.setText("添加");
            childHolder.tv_maintenance_project_update.setTag(1);

        }
        // The checked state is restored before any listener is attached, so setting it here does
        // not trigger onCheckedChanged.
        if (maintenanceProjectItem.getIsSelect()) {
            childHolder.cb_maintenance_project_item_select.setChecked(true);
        } else {
            childHolder.cb_maintenance_project_item_select.setChecked(false);
        }
        childHolder.cb_maintenance_project_item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes the choice back to the item and then notifies the owner; the listener
                // must already be set.
                maintenanceProjectItem.setIsSelect(b);
                onClickListener.onPriceChangeListener();
            }
        });
        childHolder.tv_maintenance_project_itemName.setText(maintenanceProjectItem.getProdCateName());
        childHolder.tv_maintenance_project_name.setText(maintenanceProjectItem.getProductName());

        // Grade pricing applies only to items with car grade setting. Each grade falls back to the
        // base price when its own price is null, e.g. priceType 2 with no medium price shows
        // getPrice().
        if (maintenanceProjectItem.isCarGradeSetting()) {
            switch (priceType) {
                case 0:
                    childHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getPrice()));
                    break;
                case 1:
                    if (maintenanceProjectItem.getNormalPrice() == null) {
                        childHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getPrice()));
                    } else {
                        childHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getNormalPrice()));
                    }
                    break;
                case 2:
                    if (maintenanceProjectItem.getMediumPrice() == null) {
                        childHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getPrice()));
                    } else {
                        childHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getMediumPrice()));
                    }
                    break;
                case 3:
                    if (maintenanceProjectItem.getTopPrice() == null) {
                        childHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getPrice()));
                    } else {
                        childHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getTopPrice()));
                    }
                    break;
            }
        } else {
            childHolder.tv_maintenance_project_price.setText("￥" + Utils.doubleTwo(maintenanceProjectItem.getPrice()));
        }

        // Overwrites the quantity text set above with the saved selectNum, e.g. a selectNum of 2
        // shows ×2.
        childHolder.tv_maintenance_project_number_according.setText("×" + maintenanceProjectItem.getSelectNum());
        childHolder.tv_maintenance_project_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was stored as an Integer, so the cast unboxes it to the 0 or 1 set
                // during bind.
                int typeTag = (int) childHolder.tv_maintenance_project_update.getTag();
                if (typeTag == 0) {
                    // The editor's visibility, not isEditor, decides which way the toggle goes;
                    // both branches update the visibility and the flag together, keeping them in
                    // step.
                    if (childHolder.ll_maintenance_project_update.getVisibility() == View.VISIBLE) {
                        //表示编辑类型
                        childHolder.ll_maintenance_project_update.setVisibility(View.GONE);
                        childHolder.tv_maintenance_project_number_according.setVisibility(View.VISIBLE);
                        childHolder.tv_maintenance_project_update.setText("编辑");
                        childHolder.tv_maintenance_project_number_according.setText("×" + childHolder.tv_maintain_recommended_update_number.getText().toString());
                        // Saving parses the editor text into selectNum before notifying the owner,
                        // so the callback sees the new quantity. The plus and minus buttons always
                        // leave that text a plain integer, so it parses.
                        maintenanceProjectItem.setSelectNum(Integer.parseInt(childHolder.tv_maintain_recommended_update_number.getText().toString()));
                        onClickListener.onPriceChangeListener();
                        maintenanceProjectItem.setEditor(false);
                } else {
                    childHolder.ll_maintenance_project_update.setVisibility(View.VISIBLE);
                    childHolder.tv_maintenance_project_number_according.setVisibility(View.GONE);
                    childHolder.tv_maintenance_project_update.setText("保存");
                    // Entering edit mode seeds the editor from selectNum and sets isEditor, so a
                    // redraw reopens the editor.
                    childHolder.tv_maintain_recommended_update_number.setText(maintenanceProjectItem.getSelectNum() + "");
                    maintenanceProjectItem.setEditor(true);
                }
                } else {//进行添加操作
                    onClickListener.OnClickListenerReplace(groupPosition, childPosition);
                }

            }
        });
        childHolder.ll_maintain_recommended_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replace taps are passed on with this row's positions only when a listener is
                // set.
                if (onClickListener != null) {
                    onClickListener.OnClickListenerReplace(groupPosition, childPosition);
                }
            }
        });
        childHolder.iv_maintain_recommended_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Strips any × before parsing and never goes below 1, e.g. 3 becomes 2 but 1 stays
                // 1. The item itself changes only on save.
                int number = Integer.parseInt(childHolder.tv_maintain_recommended_update_number.getText().toString().replace("×", ""));
                if (number > 1) {
                    number = number - 1;
                }
                childHolder.tv_maintain_recommended_update_number.setText(number + "");
            }
        });
        childHolder.iv_maintain_recommended_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number = Integer.parseInt(childHolder.tv_maintain_recommended_update_number.getText().toString().replace("×", ""));
                // There is no upper bound: each tap adds one, e.g. 4 becomes 5. The value reaches
                // the item only on save.
                number = number + 1;
                childHolder.tv_maintain_recommended_update_number.setText(number + "");
            }
        });
        // Only the first entry of the active list is offered as the upgrade. Its end date is
        // formatted by Utils.getYYYYMMDD, and its product name and price are shown.
        if (maintenanceProjectItem.getActiveList() != null && maintenanceProjectItem.getActiveList().size() > 0) {
            childHolder.ll_maintenance_item_upgrade.setVisibility(View.VISIBLE);
            MaintenanceProjectItem maintenanceProjectItem1 = maintenanceProjectItem.getActiveList().get(0);
            childHolder.tv_maintain_recommended_limit_tstwo.setText("活动限期至" + Utils.getYYYYMMDD(maintenanceProjectItem1.getValidityEndTime()));
            childHolder.tv_maintain_recommended_limit_tsone.setText("升级为" + maintenanceProjectItem1.getProductName() + " ￥" + Utils.doubleTwo(maintenanceProjectItem1.getPrice()));

        } else {
            childHolder.ll_maintenance_item_upgrade.setVisibility(View.GONE);

        }
        childHolder.ll_maintenance_item_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Shows this item's own messageNews in a default-style dialog, which closes on the back
        // key, an outside touch or a tap on its content container.
        childHolder.iv_maintain_recommended_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(context).inflate(R.layout.maintenance_project_help_dialog, null);
                final TextView tv_maintenance_project_help = (TextView) view.findViewById(R.id.tv_maintenance_project_help);
                LinearLayout ll_maintenance_project = (LinearLayout) view.findViewById(R.id.ll_maintenance_project);
                tv_maintenance_project_help.setText(maintenanceProjectItem.getMessageNews());
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                ll_maintenance_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Views of one child row; a new instance is made per bind and captured by that row's
     * listeners.
     */
    private class ChildHolder {
        CheckBox cb_maintenance_project_item_select;//是否选中
        TextView tv_maintenance_project_itemName;//保养项目的名字
        TextView tv_maintenance_project_emergency;
        TextView tv_maintenance_project_update;//修改
        TextView tv_maintenance_project_name;//保养项目详情
        TextView tv_maintenance_project_price;//保养项目价格
        TextView tv_maintenance_project_number_according;//保养项目数量
        TextView tv_maintain_recommended_update_number;//修改的数量
        TextView tv_maintain_recommended_limit_tsone;
        TextView tv_maintain_recommended_limit_tstwo;
        LinearLayout ll_maintenance_project_update;//编辑显示的信息
        LinearLayout ll_maintain_recommended_replace;//替换
        LinearLayout ll_maintenance_item_upgrade;//是否为升级项目
        LinearLayout ll_maintenance_project_item;//是否显示保养项目的信息 根据状态显示
        ImageView iv_maintain_recommended_jian;
        ImageView iv_maintain_recommended_jia;
        ImageView iv_maintain_recommended_help;
        LinearLayout ll_maintain_recommended_limit_update;
        View view_maintain_recommended_fgx;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
