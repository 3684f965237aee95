/*
 * Shows a task list with two pages, current and completed, as fragments in a ViewPager, with a
 * RadioGroup acting as the tabs. A tap on a tab's row or its button calls RadioGroup.check. The
 * group's change listener then recolors the buttons, swaps which underline is visible and moves
 * the pager. A swipe on the pager calls check in turn, so both controls stay in step. onResume and
 * onPause report the screen to MobclickAgent under its title string.
 */
package com.calvilia.technicianeshop.activity.myTask;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.myTask.fragment.TaskListCurrentFragment;
import com.calvilia.technicianeshop.activity.myTask.fragment.TaskListHasBeenCompletedFragment;
import com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.FragmentViewPageAdapter;
import com.calvilia.technicianeshop.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends FragmentActivity {


    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_task_list_current_line)
    TextView tv_task_list_current_line;
    @BindView(R.id.tv_task_list_has_been_completed_line)
    TextView tv_task_list_has_been_completed_line;
    @BindView(R.id.rb_task_list_current)
    RadioButton rb_task_list_current;
    @BindView(R.id.ll_task_list_current)
    LinearLayout ll_task_list_current;
    @BindView(R.id.rb_task_list_has_been_completed)
    RadioButton rb_task_list_has_been_completed;
    @BindView(R.id.ll_task_list_has_been_completed)
    LinearLayout ll_task_list_has_been_completed;
    @BindView(R.id.rg_task_list)
    RadioGroup rg_task_list;
    @BindView(R.id.vp_task_list)
    ViewPager vp_task_list;
    /**
     * Id of the button currently drawn as selected; it starts at the current-tasks button, so the
     * first change greys that one out.
     */
    int RadioButtonId = R.id.rb_task_list_current;

    /**
     * Static handle set in onCreate and nulled in onDestroy; it holds the most recently created
     * instance, and onDestroy clears it whichever instance is stored.
     */
    public static TaskListActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Must run after setContentView, because the binding looks its views up in the inflated
        // layout; initViews then relies on these fields being set.
        ButterKnife.bind(this);
        myActivity=this;
        Utils.setStatusBarColor(getWindow(),this);

        initViews();
    }

    private void initViews() {
        initViewPager();
        tv_title.setText(getString(R.string.task_list_title));
        rg_task_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Greys the previously selected button to (139,139,139) before the new one is
                // darkened to (13,13,13); for example, a move from current to completed greys
                // current and darkens completed.
                RadioButton _rb = (RadioButton) findViewById(RadioButtonId);
                _rb.setTextColor(Color.rgb(139,139,139));
                RadioButton rb = null;
                switch (checkedId) {
                    case R.id.rb_task_list_current :
                        rb = (RadioButton) findViewById(R.id.rb_task_list_current);
                        tv_task_list_current_line.setVisibility(View.VISIBLE);
                        tv_task_list_has_been_completed_line.setVisibility(View.INVISIBLE);
                        // setCurrentItem fires onPageSelected, which calls check with the id that
                        // is already checked; RadioGroup ignores that call, so the two listeners
                        // do not loop.
                        vp_task_list.setCurrentItem(0);
                        break;
                    case R.id.rb_task_list_has_been_completed :
                        rb = (RadioButton) findViewById(R.id.rb_task_list_has_been_completed);
                        tv_task_list_current_line.setVisibility(View.INVISIBLE);
                        tv_task_list_has_been_completed_line.setVisibility(View.VISIBLE);
                        vp_task_list.setCurrentItem(1);
                        break;
                }
                rb.setTextColor(Color.rgb(13,13,13));
                // Stored only after recoloring, so the next change knows which button to grey out.
                RadioButtonId=checkedId;
            }
        });
    }

    /**
     * The row and the radio button of each tab lead to the same check call, so a tap anywhere in
     * the row selects that tab.
     */
    @OnClick({R.id.iv_left, R.id.ll_task_list_current, R.id.rb_task_list_current, R.id.ll_task_list_has_been_completed, R.id.rb_task_list_has_been_completed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_task_list_current:
            case R.id.rb_task_list_current:
                rg_task_list.check(R.id.rb_task_list_current);
                break;
            case R.id.ll_task_list_has_been_completed:
            case R.id.rb_task_list_has_been_completed:
                rg_task_list.check(R.id.rb_task_list_has_been_completed);
                break;
        }
    }
    /**
     * Order in flist fixes the page indexes used by setCurrentItem and onPageSelected: 0 is the
     * current-tasks fragment and 1 is the completed fragment.
     */
    private void initViewPager() {
        List<Fragment> flist=new ArrayList<>();
        TaskListCurrentFragment fragmentOne = new TaskListCurrentFragment();
        flist.add(fragmentOne);
        TaskListHasBeenCompletedFragment fragmentTwo = new TaskListHasBeenCompletedFragment();
        flist.add(fragmentTwo);
        vp_task_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the tabs in step when the user swipes; any position other than 0 or 1 is
                // ignored.
                switch (position) {
                    case 0:
                        rg_task_list.check(R.id.rb_task_list_current);
                        break;
                    case 1:
                        rg_task_list.check(R.id.rb_task_list_has_been_completed);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_task_list.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(),flist,this));
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // recreate either one.
        vp_task_list.setOffscreenPageLimit(2);

    }

    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.task_list_title)); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same title string as onPageStart in onResume, so the start and end calls refer
        // to the same page.
        MobclickAgent.onPageEnd(getString(R.string.task_list_title));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer points at a destroyed activity.
        myActivity=null;
    }
}
