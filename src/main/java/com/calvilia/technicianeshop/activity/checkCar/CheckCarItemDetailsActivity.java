/*
 * Shows one check item passed in as JSON, turns each of its elements into a row with an optional
 * measured value and a 正常/建议关注/建议维修 choice, and fills in the item's text fields, remind switch and
 * photos. Photos the user picks are uploaded one by one; the server's replies come back through
 * the Handler on the main thread and are added to two parallel photo lists. Complete writes the
 * controls back into the same JSONObject and returns it; skip returns the original string. The
 * per-element lists are matched to the Elements array by index, so they must be built in the same
 * order.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.PhotoAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.RecyclerItemClickListener;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.CarCheckModelItem;
import com.calvilia.technicianeshop.utils.Constants;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.SwitchButton.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测项目详情: one item of a check order (extra "checkOrderItem", JSON), its elements' results
 * (正常 "1" / 建议关注 "2" / 建议维修 "3"), fault text and photos, advice, maintenance remind and
 * remark. Skip returns the item unchanged, complete returns it checked; both with result code 17,
 * the item ("checkOrderItem") and its "position".
 */
public class CheckCarItemDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_check_car_item_details_skip)
    LinearLayout ll_check_car_item_details_skip;
    @BindView(R.id.ll_check_car_item_details_complete)
    LinearLayout ll_check_car_item_details_complete;
    @BindView(R.id.pb_check_car_item_details_progress)
    ProgressBar pb_check_car_item_details_progress;
    @BindView(R.id.tv_check_car_item_details_progress)
    TextView tv_check_car_item_details_progress;
    @BindView(R.id.ll_check_car_item_details_fault_description)
    LinearLayout ll_check_car_item_details_fault_description;
    @BindView(R.id.ll_check_car_item_details_items)
    LinearLayout ll_check_car_item_details_items;
    @BindView(R.id.et_check_car_item_details_fault_description)
    EditText et_check_car_item_details_fault_description;
    @BindView(R.id.ll_check_car_item_details_fault_pictures)
    LinearLayout ll_check_car_item_details_fault_pictures;
    @BindView(R.id.recycler_check_car_item_details_fault_pictures)
    RecyclerView recycler_check_car_item_details_fault_pictures;
    @BindView(R.id.ll_check_car_item_details_detection_advice)
    LinearLayout ll_check_car_item_details_detection_advice;
    @BindView(R.id.iv_check_car_item_details_detection_advice)
    ImageView iv_check_car_item_details_detection_advice;
    @BindView(R.id.et_check_car_item_details_detection_advice)
    EditText et_check_car_item_details_detection_advice;
    @BindView(R.id.sb_check_car_item_details_maintenance_remind)
    SwitchButton sb_check_car_item_details_maintenance_remind;
    @BindView(R.id.ll_check_car_item_details_next_maintenance_time)
    LinearLayout ll_check_car_item_details_next_maintenance_time;
    @BindView(R.id.tv_check_car_item_details_next_maintenance_time)
    TextView tv_check_car_item_details_next_maintenance_time;
    @BindView(R.id.ll_check_car_item_details_next_maintenance_mileage)
    LinearLayout ll_check_car_item_details_next_maintenance_mileage;
    @BindView(R.id.et_check_car_item_details_next_maintenance_mileage)
    EditText et_check_car_item_details_next_maintenance_mileage;
    @BindView(R.id.et_check_car_item_details_remark)
    EditText et_check_car_item_details_remark;

    /**
     * Used only in the upload URL.
     */
    String checkOrderId;
    /**
     * The untouched extra, handed back as is when the item is skipped.
     */
    String itemJson;
    /**
     * Parsed once in onCreate and changed in place by complete().
     */
    JSONObject item;
    /**
     * Holds the same objects as item's Elements, so writing to an element also changes item.
     */
    JSONArray elements;
    /**
     * Template entries matched to elements by index; the list may be shorter, and elements past
     * its end get no measurement field.
     */
    List<CarCheckModelItem> modelElements;
    int position;
    /**
     * Index i belongs to element i; complete() and advice() read them by the element's index.
     */
    List<RadioGroup> resultGroups = new ArrayList<>();
    /**
     * Holds null for elements without a measurement, so the indexes still line up with elements.
     */
    List<EditText> numberEdits = new ArrayList<>();
    ArrayList<String> photoCodes = new ArrayList<>();//已上传图片的地址（相对 Urls.BASE）
    /**
     * Urls.BASE plus the code at the same index in photoCodes; the adapter shows this list, so
     * both must change together.
     */
    ArrayList<String> photoUrls = new ArrayList<>();
    PhotoAdapter photoAdapter;
    /**
     * One loading dialog shared by all uploads in flight.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car_item_details);
        ButterKnife.bind(this);
        initBaseViews();
        checkOrderId = getIntent().getStringExtra("checkOrderId");
        itemJson = getIntent().getStringExtra("checkOrderItem");
        modelElements = (List<CarCheckModelItem>) getIntent().getSerializableExtra("elements");
        position = getIntent().getIntExtra("position", 0);
        // Progress is 1-based: position 2 with total 5 shows "3/5" and fills 3 of 5 steps.
        int total = getIntent().getIntExtra("total", 1);
        pb_check_car_item_details_progress.setMax(total);
        pb_check_car_item_details_progress.setProgress(position + 1);
        tv_check_car_item_details_progress.setText((position + 1) + "/" + total);
        // If the JSON cannot be parsed, initViews is not run and the screen keeps only its fixed
        // views.
        try {
            item = new JSONObject(itemJson);
            elements = item.getJSONArray("Elements");
            initViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per element (name with standard, optional measurement, result buttons) into
     * the items layout, then fills the item fields, the remind switch and the photo grid.
     */
    private void initViews() throws JSONException {
        tvTitle.setText(item.optString("CarCheckItemName"));
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.getJSONObject(i);
            // The template for element i is modelElements[i]; past the end of that list the
            // element is treated as having no template.
            CarCheckModelItem modelElement = i < modelElements.size() ? modelElements.get(i) : null;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView tv_name = new TextView(this);
            // org.json's optString gives the text "null" for a JSON null, so null is turned into
            // "" first.
            String standard = element.isNull("Standard") ? "" : element.optString("Standard");
            tv_name.setText(element.optString("Name") + (standard.equals("") ? "" : "（标准：" + standard + "）"));
            tv_name.setTextColor(getResources().getColor(R.color.text_gray_3));
            row.addView(tv_name);
            EditText et_number = null;
            // A measurement box is added only when the template asks for a check number; its hint
            // shows the unit when there is one.
            if (modelElement != null && modelElement.getCheckNumber()) {
                et_number = new EditText(this);
                et_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                et_number.setHint("测量值" + (modelElement.getUnit() == null ? "" : "(" + modelElement.getUnit() + ")"));
                et_number.setText(element.optString("CheckNumber"));
                row.addView(et_number);
            }
            numberEdits.add(et_number);
            RadioGroup rg_result = new RadioGroup(this);
            rg_result.setOrientation(RadioGroup.HORIZONTAL);
            String[] names = {"正常", "建议关注", "建议维修"};
            String result = element.optString("Result");
            for (int r = 0; r < names.length; r++) {
                RadioButton rb = new RadioButton(this);
                // The button ids 1, 2 and 3 are the result codes themselves, so the checked id can
                // be saved directly.
                rb.setId(r + 1);
                rb.setText(names[r]);
                rg_result.addView(rb);
            }
            // Only "2" or "3" are kept; any other stored result, including an empty one, starts as
            // 1 (正常).
            rg_result.check(result.equals("2") || result.equals("3") ? Integer.parseInt(result) : 1);
            row.addView(rg_result);
            resultGroups.add(rg_result);
            ll_check_car_item_details_items.addView(row);
        }
        et_check_car_item_details_fault_description.setText(text("ErrorDescription"));
        et_check_car_item_details_detection_advice.setText(text("CheckAdvice"));
        et_check_car_item_details_remark.setText(text("Remark"));
        et_check_car_item_details_next_maintenance_mileage.setText(text("NextMaintainMileage"));
        String nextTime = text("NextMaintainTime");
        // Keeps the first 10 characters, the same length as the yyyy-MM-dd text the date picker
        // writes.
        tv_check_car_item_details_next_maintenance_time.setText(nextTime.length() > 10 ? nextTime.substring(0, 10) : nextTime);
        sb_check_car_item_details_maintenance_remind.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                showRemind(isChecked);
            }
        });
        sb_check_car_item_details_maintenance_remind.setChecked(item.optBoolean("IsRemind"));
        // Also sets the visibility directly, so the time and mileage rows follow IsRemind without
        // depending on the change callback.
        showRemind(item.optBoolean("IsRemind"));

        // A missing PicList leaves both photo lists empty.
        JSONArray pics = item.optJSONArray("PicList");
        for (int i = 0; pics != null && i < pics.length(); i++) {
            photoCodes.add(pics.getJSONObject(i).optString("Code"));
            photoUrls.add(Urls.BASE + pics.getJSONObject(i).optString("Code"));
        }
        // The adapter is given photoUrls itself, so changes to that list appear after
        // notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, photoUrls);
        recycler_check_car_item_details_fault_pictures.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_check_car_item_details_fault_pictures.setAdapter(photoAdapter);
        recycler_check_car_item_details_fault_pictures.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int index) {
                if (photoAdapter.getItemViewType(index) == PhotoAdapter.TYPE_ADD) {
                    // The picker may select only the slots left: MAX minus the photos already
                    // held.
                    PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX - photoUrls.size())
                            .setShowCamera(true).setPreviewEnabled(false).start(CheckCarItemDetailsActivity.this);
                } else {
                    new AlertDialog.Builder(CheckCarItemDetailsActivity.this)
                            .setMessage("删除这张图片?")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Removes the same index from both lists to keep codes and
                                    // URLs aligned.
                                    photoCodes.remove(index);
                                    photoUrls.remove(index);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        }));
    }

    /**
     * Reads a top-level field of the item as text, giving "" for a JSON null or a missing key.
     */
    private String text(String key) {
        return item.isNull(key) ? "" : item.optString(key);
    }

    /**
     * Shows or hides the next maintenance time and mileage rows together.
     */
    private void showRemind(boolean show) {
        ll_check_car_item_details_next_maintenance_time.setVisibility(show ? View.VISIBLE : View.GONE);
        ll_check_car_item_details_next_maintenance_mileage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.ll_check_car_item_details_skip, R.id.ll_check_car_item_details_complete,
            R.id.iv_check_car_item_details_detection_advice, R.id.ll_check_car_item_details_next_maintenance_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_check_car_item_details_skip:
                //跳过: the item stays as it was
                back(itemJson);
                break;
            case R.id.ll_check_car_item_details_complete:
                try {
                    // complete() changes item in place before it is turned into the string that is
                    // returned.
                    back(complete().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_check_car_item_details_detection_advice:
                // Overwrites whatever advice the user typed with text built from the chosen
                // results.
                et_check_car_item_details_detection_advice.setText(advice());
                break;
            case R.id.ll_check_car_item_details_next_maintenance_time:
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months start at 0, so month 0 is written as "01".
                        tv_check_car_item_details_next_maintenance_time.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /**
     * Both skip and complete end here: the item JSON and its position go back to the caller under
     * the same result code, and the screen closes.
     */
    private void back(String json) {
        Intent intent = new Intent();
        intent.putExtra("checkOrderItem", json);
        intent.putExtra("position", position);
        setResult(Constants.CheckCar_CheckCarItemDetails, intent);
        finish();
    }

    /**
     * Writes each element's result and measurement and the item's fields back into item, marks it
     * checked and returns the same object.
     */
    private JSONObject complete() throws JSONException {
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.getJSONObject(i);
            // The checked button id (1–3) becomes the Result text, for example "3".
            element.put("Result", resultGroups.get(i).getCheckedRadioButtonId() + "");
            // Elements without a measurement box keep their earlier CheckNumber.
            if (numberEdits.get(i) != null) {
                element.put("CheckNumber", numberEdits.get(i).getText().toString().trim());
            }
        }
        // PicList is replaced with the current codes, so deleted photos are dropped and uploaded
        // ones are added.
        JSONArray pics = new JSONArray();
        for (String code : photoCodes) {
            pics.put(new JSONObject().put("Code", code));
        }
        boolean remind = sb_check_car_item_details_maintenance_remind.isChecked();
        item.put("IsChecked", true);
        item.put("ErrorDescription", et_check_car_item_details_fault_description.getText().toString().trim());
        item.put("PicList", pics);
        item.put("CheckAdvice", et_check_car_item_details_detection_advice.getText().toString().trim());
        item.put("IsRemind", remind);
        // With the reminder off, both next-maintenance fields are saved as "".
        item.put("NextMaintainTime", remind ? tv_check_car_item_details_next_maintenance_time.getText().toString() : "");
        item.put("NextMaintainMileage", remind ? et_check_car_item_details_next_maintenance_mileage.getText().toString().trim() : "");
        item.put("Remark", et_check_car_item_details_remark.getText().toString().trim());
        return item;
    }

    /**
     * 检测建议 from the chosen results, e.g. "建议维修：刹车片".
     */
    private String advice() {
        // Collects the names of elements marked 3 or 2, each list joined with "、".
        String repair = "", observe = "";
        for (int i = 0; i < elements.length(); i++) {
            String name = elements.optJSONObject(i).optString("Name");
            int result = resultGroups.get(i).getCheckedRadioButtonId();
            if (result == 3) {
                repair += (repair.equals("") ? "" : "、") + name;
            } else if (result == 2) {
                observe += (observe.equals("") ? "" : "、") + name;
            }
        }
        // Example: 刹车片 at 3, 轮胎 at 2 and 灯光 at 1 give "建议维修：刹车片；建议关注：轮胎"; if nothing is marked 2
        // or 3 the result is "检测正常".
        String advice = repair.equals("") ? "" : "建议维修：" + repair;
        if (!observe.equals("")) {
            advice += (advice.equals("") ? "" : "；") + "建议关注：" + observe;
        }
        return advice.equals("") ? "检测正常" : advice;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the photo picker that carries data is handled.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null) {
                for (String path : photos) {
                    // Each selected photo is sent as its own request.
                    AddImgForCheckItem(path);
                }
            }
        }
    }

    /**
     * Multipart POST AddImgForCheckItem?CheckOrderID=&CheckItemID= (the CarCheckItemId) with the
     * photo as "file" → Result: the stored image's address below Urls.BASE.
     */
    private void AddImgForCheckItem(String path) {
        // With no network the upload is not tried and only a toast is shown.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtil.showNetworkError(this);
            return;
        }
        File file = new File(path);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();
        // The stored token is sent as the Authorization header.
        Request request = new Request.Builder()
                .url(Urls.AddImgForCheckItem + "?CheckOrderID=" + checkOrderId + "&CheckItemID=" + item.optString("CarCheckItemId"))
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(requestBody)
                .build();
        // A dialog that is already showing from an earlier upload is reused, not stacked.
        if (dialog == null || !dialog.isShowing()) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
        }
        // The call runs off the main thread, so results are passed to the Handler instead of
        // touching views here.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(2001, "").sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 is handled before the body is read; the response is closed because its
                // body is never consumed.
                if (response.code() == 401) {
                    response.close();
                    handler.sendEmptyMessage(1001);
                    return;
                }
                String body = response.body().string();
                MLog.i("上传图片:" + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // If Success is true, Result holds the stored image's code; otherwise Message
                    // is shown. A body that is not valid JSON counts as a network error.
                    if (jsonObject.getBoolean("Success")) {
                        handler.obtainMessage(3001, jsonObject.getString("Result")).sendToTarget();
                    } else {
                        handler.obtainMessage(2001, jsonObject.getString("Message")).sendToTarget();
                    }
                } catch (JSONException e) {
                    handler.obtainMessage(2001, "").sendToTarget();
                }
            }
        });
    }

    /**
     * Created on the main thread with that thread's looper, so the upload results it receives can
     * update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the loading dialog, whatever its code.
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    // 1001 means the server answered 401.
                    Utils.showBuilder(dialog, CheckCarItemDetailsActivity.this);
                    break;
                case 2001:
                    // An empty message means a network or parse failure, so the generic network
                    // error toast is shown.
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(CheckCarItemDetailsActivity.this);
                    } else {
                        ToastUtil.show(CheckCarItemDetailsActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    // The new code goes into both lists at the same index, keeping them aligned.
                    photoCodes.add(msg.obj.toString());
                    photoUrls.add(Urls.BASE + msg.obj.toString());
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
