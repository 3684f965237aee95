/*
 * Records a vehicle's exterior check: five photo groups (front, left, right, top, back) and an
 * outline picture on which a tap drops a mark of the chosen kind and a tap on a mark removes it.
 * With no id in the intent the screen is editable. With an id it loads that check from the server
 * and shows its photos and the rendered outline read-only. Saving posts the check record, then
 * compresses and uploads each photo and a JPEG snapshot of the marked outline one at a time,
 * walking the shared queue submitImageItme with saveIndex and finishing on the main thread in
 * saveDateHandler. Afterwards the screen either returns the new id to its caller or asks the
 * server to send the check and opens a share dialog, whose successful share reports the sent
 * status back.
 */
package com.calvilia.technicianeshop.activity.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.PhotoAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.PhotoTwoAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.RecyclerItemClickListener;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.ImageItem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ShareUtil.ShareDiaog;
import com.calvilia.technicianeshop.utils.ShareUtil.ShareUtils;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.CustomDialog;
import com.calvilia.technicianeshop.view.taglibrary.view.ImageDotLayout;
import com.calvilia.technicianeshop.utils.Constants;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * All state lives in fields shared between UI handlers, Volley callbacks and OkHttp callbacks. The
 * OkHttp callbacks of the upload chain run off the main thread, so they reach the UI only by
 * posting to saveDateHandler.
 */
public class InspectionAppearanceActivity extends BaseActivity {

    @BindView(R.id.rv_inspection_appearance_front)
    RecyclerView rv_inspection_appearance_front;
    @BindView(R.id.rv_inspection_appearance_left)
    RecyclerView rv_inspection_appearance_left;
    /**
     * This grid shows the back group: updatePage and normalPage both bind it to selectedPhotosBack
     * and photoType 5.
     */
    @BindView(R.id.rv_inspection_appearance_queen)
    RecyclerView rv_inspection_appearance_queen;
    @BindView(R.id.rv_inspection_appearance_right)
    RecyclerView rv_inspection_appearance_right;
    @BindView(R.id.rv_inspection_appearance_top)
    RecyclerView rv_inspection_appearance_top;
    /**
     * Outline picture that holds the marks. In read-only mode its image is replaced by the
     * snapshot uploaded under CarCheckSurface.
     */
    @BindView(R.id.idl_bg)
    ImageDotLayout idl_bg;
    /**
     * The four mark-kind buttons; selectImage points at the highlighted one, and onViewClicked
     * moves the highlight between them.
     */
    @BindView(R.id.ll_inspection_appearance_scratch)
    LinearLayout ll_inspection_appearance_scratch;
    @BindView(R.id.ll_inspection_appearance_crack)
    LinearLayout ll_inspection_appearance_crack;
    @BindView(R.id.ll_inspection_appearance_sunken)
    LinearLayout ll_inspection_appearance_sunken;
    @BindView(R.id.ll_inspection_appearance_damage)
    LinearLayout ll_inspection_appearance_damage;
    /**
     * Hidden by initData, so a loaded check can be sent again but not saved again.
     */
    @BindView(R.id.ll_inspection_appearance_save)
    LinearLayout ll_inspection_appearance_save;
    @BindView(R.id.ll_inspection_appearance_send)
    LinearLayout ll_inspection_appearance_send;
    /**
     * Container that createTagImage renders to a bitmap, so whatever sits inside it, outline and
     * marks, ends up in the uploaded snapshot.
     */
    @BindView(R.id.rl_idl_bg)
    RelativeLayout rl_idl_bg;

    /**
     * Used both as the camera intent's request code and as the permission request code, and
     * onActivityResult treats any result carrying it as a camera capture.
     */
    private static final int REQUEST_CAPTURE = 100;

    /**
     * car and customer are read from the intent only when type is 1; saveData reads car's id and
     * code.
     */
    Car car;
    Customer customer;
    /**
     * Loaded from SharedTools storage in onCreate; saveData takes the service man id and name from
     * it.
     */
    Employee employee;
    Gson gson;
    /**
     * Set only by GetCarVisualInspection. A non-null value makes Send skip saving and puts the car
     * code into the share text. saveData builds a separate local of the same name.
     */
    CheckOrder checkOrder;
    /**
     * Share thumbnail, decoded from the app icon on the first WeChat or QQ share and then reused.
     */
    Bitmap bitmap;
    /**
     * The loading dialog currently on screen. Each network method replaces it before showing, and
     * every callback dismisses this field, so only the newest dialog is closed.
     */
    Dialog dialog;
    /**
     * The highlighted mark button. Set to scratch by initViews; it stays null on the read-only
     * path, where the buttons are made unclickable.
     */
    LinearLayout selectImage;
    /**
     * Upload queue built by initSaveImage: one entry per photo, tagged with its category number as
     * a string, plus the outline snapshot last.
     */
    List<ImageItem> submitImageItme;
    /**
     * Which group was tapped last (1 front, 2 left, 3 right, 4 top, 5 back). showPhotoPop and
     * onActivityResult read it to route picker, camera and preview results to that group.
     */
    int photoType;
    /**
     * Per-group bookkeeping kept by onActivityResult: entries get code 1 when a photo is added and
     * code 2 when a picker or preview result no longer contains it.
     */
    List<ImageItem> imageItemsFront;
    List<ImageItem> imageItemsLeft;
    List<ImageItem> imageItemsRight;
    List<ImageItem> imageItemsTop;
    List<ImageItem> imageItemsBack;

    /**
     * Paths or URLs each adapter displays and initSaveImage uploads. Adapters hold these very list
     * objects, so results are applied in place with clear and addAll.
     */
    ArrayList<String> selectedPhotosFront;
    ArrayList<String> selectedPhotosLeft;
    ArrayList<String> selectedPhotosRight;
    ArrayList<String> selectedPhotosTop;
    ArrayList<String> selectedPhotosBack;

    /**
     * Editable grids created by updatePage; a position whose view type is 1 is treated as the add
     * tile by selectPhotos.
     */
    PhotoAdapter photoAdapterFront;
    PhotoAdapter photoAdapterLeft;
    PhotoAdapter photoAdapterRight;
    PhotoAdapter photoAdapterTop;
    PhotoAdapter photoAdapterBack;

    /**
     * Read-only grids that normalPage puts in place after a check is loaded.
     */
    PhotoTwoAdapter photoAdapterFrontTwo;
    PhotoTwoAdapter photoAdapterLeftTwo;
    PhotoTwoAdapter photoAdapterRightTwo;
    PhotoTwoAdapter photoAdapterTopTwo;
    PhotoTwoAdapter photoAdapterBackTwo;

    RecyclerItemClickListener normalItemClickListenerFront;
    RecyclerItemClickListener normalItemClickListenerLeft;
    RecyclerItemClickListener normalItemClickListenerRight;
    RecyclerItemClickListener normalItemClickListenerTop;
    RecyclerItemClickListener normalItemClickListenerBack;

    /**
     * Each field holds the click listener currently attached to its grid, whether installed by
     * updatePage or normalPage. normalPage removes the listener stored here before attaching its
     * own, so each grid ends with a single preview listener.
     */
    RecyclerItemClickListener updateItemClickListenerFront;
    RecyclerItemClickListener updateItemClickListenerLeft;
    RecyclerItemClickListener updateItemClickListenerRight;
    RecyclerItemClickListener updateItemClickListenerTop;
    RecyclerItemClickListener updateItemClickListenerBack;

    /**
     * Image category numbers. initData sorts server images by them, and initSaveImage sends the
     * same numbers as CheckItemID strings; CarCheckSurface marks the rendered outline snapshot.
     */
    public final int CarCheckFront  = 20007;
    public final int CarCheckLeft    = 20008;
    public final int CarCheckRight   = 20009;
    public final int CarCheckTop     = 20010;
    public final int CarCheckBack    = 20011;
    public final int CarCheckSurface = 20012;

    /**
     * Intent extra, 0 when absent; only 1 makes onCreate read the car and customer extras.
     */
    int type;
    /**
     * Id from the intent extra "InspectionAppearanceId"; null or empty means a new check. saveData
     * replaces it with the server's Code, and every later request carries it.
     */
    String checkOrderId;
    /**
     * share_url is set by SendCarVisualInspection, and the title and description by
     * SendRemindToCustomer, before the share dialog's callbacks read them.
     */
    private String share_title;
    private String share_desc;
    private String share_url;
    private String share_img;
    ShareDiaog shareDiaog;

    /**
     * Built while the activity is constructed on the main thread, so it runs there and lets
     * network callbacks show dialogs and toasts; it is also handed to every HttpVolley call.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, InspectionAppearanceActivity.this);
                    break;
                case 2001:
                    // what 2001 carries the server's Message text; an empty text falls back to the
                    // generic network error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr==null||msgStr.equals("")) {
                        ToastUtil.showNetworkError(InspectionAppearanceActivity.this);
                    } else {
                        ToastUtil.show(InspectionAppearanceActivity.this,msgStr);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_appearance);
        // Views are bound before anything below touches them.
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.inspection_appearance_title));

        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();

        // The default 0 leaves car and customer null.
        type = getIntent().getIntExtra("type",0);

        if (type == 1) {
            car = (Car) getIntent().getSerializableExtra("car");
            customer = (Customer) getIntent().getSerializableExtra("customer");
        }

        checkOrderId = getIntent().getStringExtra("InspectionAppearanceId");

        // No id: editable new check. Otherwise the check is loaded and shown read-only.
        if (checkOrderId == null || checkOrderId.equals("")) {
            initViews();
        } else {
            // Set before loading so that Send only resends the existing check, even if loading
            // fails.
            isSaved = true;
            GetCarVisualInspection();
        }

    }


    private void initViews(){
        // A tap on the picture adds a mark at the tapped spot with the current icon drawable; a
        // tap on a mark removes it.
        idl_bg.setOnImageClickListener(new ImageDotLayout.OnImageClickListener() {
            @Override
            public void onImageClick(ImageDotLayout.IconBean bean) {
                idl_bg.addIcon(bean);
            }
        });
        // Scratch is the starting kind, matching selectImage set below, so a first tap on the
        // scratch button changes nothing.
        idl_bg.setIconDrawable(ContextCompat.getDrawable(this, R.mipmap.scratch));
        idl_bg.setImage(R.mipmap.inspection_appearance_bg);
        idl_bg.setOnIconClickListener(new ImageDotLayout.OnIconClickListener() {
            @Override
            public void onIconClick(View v) {
                idl_bg.removeIcon((ImageView) v);
            }
        });

        // Starts the highlight on the scratch button; onViewClicked compares against it to detect
        // a change of kind.
        selectImage = ll_inspection_appearance_scratch;

        // Creates the empty lists and editable adapters used for a new check.
        initRecyclerView();

    }

    /**
     * Read-only setup once loading the record ends, even if it failed. initRecyclerView must run
     * first to create the empty lists. normalPage runs after the fill so its adapters wrap the
     * filled lists.
     */
    private void initData(){

        initRecyclerView();

        // A failed or missing load leaves every group empty, but the screen is still made
        // read-only below.
        if (checkOrder!=null && checkOrder.getCarVisualImage()!=null){
            for (int i=0;i<checkOrder.getCarVisualImage().size();i++){
                // Sorts each image by its KeyValue. For example, an entry with KeyValue 20009 adds
                // Urls.BASE plus its code to the right group, and values outside 20007 to 20012
                // are ignored.
                switch (checkOrder.getCarVisualImage().get(i).getKeyValue()){
                    case CarCheckFront:
                        selectedPhotosFront.add(Urls.BASE + checkOrder.getCarVisualImage().get(i).getCode());
                        break;
                    case CarCheckLeft:
                        selectedPhotosLeft.add(Urls.BASE + checkOrder.getCarVisualImage().get(i).getCode());
                        break;
                    case CarCheckRight:
                        selectedPhotosRight.add(Urls.BASE + checkOrder.getCarVisualImage().get(i).getCode());
                        break;
                    case CarCheckTop:
                        selectedPhotosTop.add(Urls.BASE + checkOrder.getCarVisualImage().get(i).getCode());
                        break;
                    case CarCheckBack:
                        selectedPhotosBack.add(Urls.BASE + checkOrder.getCarVisualImage().get(i).getCode());
                        break;
                    case CarCheckSurface:
                        // The outline is replaced by the uploaded snapshot, so marks come back
                        // only as part of that picture. initViews never ran on this path, so the
                        // picture has no tap listeners.
                        idl_bg.setImage(Urls.BASE + checkOrder.getCarVisualImage().get(i).getCode());
                        break;
                    default:
                        break;
                }
            }
        }

        normalPage();

        // Drops the scratch highlight and disables all four kinds, so no mark kind looks selected
        // or can be chosen.
        ll_inspection_appearance_scratch.setClickable(false);
        ll_inspection_appearance_scratch.setBackgroundResource(R.drawable.ll_border_rounded_corners);
        ll_inspection_appearance_crack.setClickable(false);
        ll_inspection_appearance_sunken.setClickable(false);
        ll_inspection_appearance_damage.setClickable(false);
        // The Send button stays, so a loaded check can still be sent to the customer.
        ll_inspection_appearance_save.setVisibility(View.GONE);
    }

    /**
     * Called by initViews and initData; it always makes fresh lists, so any earlier adapters would
     * point at discarded lists, which is why updatePage rebuilds them right after.
     */
    private void initRecyclerView(){

        selectedPhotosFront = new ArrayList<>();
        imageItemsFront = new ArrayList<>();
        selectedPhotosLeft = new ArrayList<>();
        imageItemsLeft = new ArrayList<>();
        selectedPhotosRight = new ArrayList<>();
        imageItemsRight = new ArrayList<>();
        selectedPhotosTop = new ArrayList<>();
        imageItemsTop = new ArrayList<>();
        selectedPhotosBack = new ArrayList<>();
        imageItemsBack = new ArrayList<>();

        // Five-column vertical grids, one per photo group.
        rv_inspection_appearance_front.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rv_inspection_appearance_left.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rv_inspection_appearance_queen.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rv_inspection_appearance_right.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rv_inspection_appearance_top.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));

        // Editable adapters and click listeners over the new lists; initData overrides them
        // afterwards with normalPage.
        updatePage();

    }

    @OnClick({R.id.ll_inspection_appearance_scratch, R.id.ll_inspection_appearance_crack, R.id.ll_inspection_appearance_save, R.id.ll_inspection_appearance_send, R.id.ll_inspection_appearance_sunken, R.id.ll_inspection_appearance_damage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_inspection_appearance_scratch:
                // Each mark kind acts only when it differs from the current one: it restores the
                // old button's border, highlights the new one and switches the drawable idl_bg
                // uses for marks.
                if (selectImage != ll_inspection_appearance_scratch) {
                    selectImage.setBackgroundResource(R.drawable.ll_border_rounded_corners);
                    ll_inspection_appearance_scratch.setBackgroundResource(R.drawable.inspection_appearance_selected_bg);
                    idl_bg.setIconDrawable(ContextCompat.getDrawable(this, R.mipmap.scratch));
                    selectImage = ll_inspection_appearance_scratch;
                }
                break;
            case R.id.ll_inspection_appearance_crack:
                if (selectImage != ll_inspection_appearance_crack) {
                    selectImage.setBackgroundResource(R.drawable.ll_border_rounded_corners);
                    ll_inspection_appearance_crack.setBackgroundResource(R.drawable.inspection_appearance_selected_bg);
                    idl_bg.setIconDrawable(ContextCompat.getDrawable(this, R.mipmap.crack));
                    selectImage = ll_inspection_appearance_crack;
                }
                break;
            case R.id.ll_inspection_appearance_sunken:
                if (selectImage != ll_inspection_appearance_sunken) {
                    selectImage.setBackgroundResource(R.drawable.ll_border_rounded_corners);
                    ll_inspection_appearance_sunken.setBackgroundResource(R.drawable.inspection_appearance_selected_bg);
                    idl_bg.setIconDrawable(ContextCompat.getDrawable(this, R.mipmap.sunken));
                    selectImage = ll_inspection_appearance_sunken;
                }
                break;
            case R.id.ll_inspection_appearance_damage:
                if (selectImage != ll_inspection_appearance_damage) {
                    selectImage.setBackgroundResource(R.drawable.ll_border_rounded_corners);
                    ll_inspection_appearance_damage.setBackgroundResource(R.drawable.inspection_appearance_selected_bg);
                    idl_bg.setIconDrawable(ContextCompat.getDrawable(this, R.mipmap.damage));
                    selectImage = ll_inspection_appearance_damage;
                }
                break;

            case R.id.ll_inspection_appearance_save:

                // This local confirmation dialog shadows the loading-dialog field, so the buttons
                // below close only the confirmation.
                final CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.system_set_log_out, "提示", "保存后不可修改，确定保存吗?");
                dialog.show();
                Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                        // saveType 1: after a successful save the screen returns the new id to its
                        // caller.
                        saveType = 1;
                        // Saving writes the snapshot to external storage, so all three permissions
                        // are checked; if any is missing this tap only requests them.
                        if (AndPermission.hasPermission(InspectionAppearanceActivity.this, Manifest.permission.CAMERA)
                                && AndPermission.hasPermission(InspectionAppearanceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && AndPermission.hasPermission(InspectionAppearanceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            initSaveImage();
                        } else {
                            // 申请权限。
                            AndPermission.with(InspectionAppearanceActivity.this).requestCode(REQUEST_CAPTURE)
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .send();
                        }

                    }
                });
                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });

                break;

            case R.id.ll_inspection_appearance_send:
                // A saved check (opened by id, or saved here) is only sent again. Otherwise, with
                // saveType 2, the check is sent and the share dialog opens once the upload finishes.
                if (checkOrder != null || isSaved) {
                    // Resends the existing checkOrderId without uploading anything again.
                    SendCarVisualInspection();
                    break;
                }
                // saveType 2: once saving ends, saveDateHandler calls SendCarVisualInspection
                // instead of finishing.
                saveType = 2;
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    initSaveImage();
                } else {
                    // 申请权限。
                    AndPermission.with(this).requestCode(REQUEST_CAPTURE)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .send();
                }

                break;
        }
    }

    /**
     * Asks the server to send the check named by checkOrderId. On success it stores the returned
     * link and opens the share dialog; without a network it shows nothing.
     */
    private void SendCarVisualInspection() {

        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("发送外观检测:" + response);

                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");

                        // The returned Result is the link both share targets use.
                        share_url = result;

                        SendRemindToCustomer();

                    } else {
                        // A refused request shows the server's Message through handler.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {

                MLog.i(error.toString());

                // The loading dialog must close on errors too, or the screen stays blocked.
                dialog.dismiss();
                ToastUtil.showNetworkError(InspectionAppearanceActivity.this);
            }
        };

        // The loading dialog is created only when the request is actually made, so callbacks
        // always have one to dismiss.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.SendCarVisualInspection + "?checkOrderId=" + checkOrderId;
            MLog.i("发送外观检测：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }

    /**
     * Reports to the server that the check was shared; the reply is only logged and failures show
     * the network toast.
     */
    private void UpdateSendStatus() {

        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("更新发送状态:" + response);
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {

                MLog.i(error.toString());

                ToastUtil.showNetworkError(InspectionAppearanceActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UpdateSendStatus + "?checkOrderId=" + checkOrderId;
            MLog.i("更新发送状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }

    /**
     * Fills the share title and description and opens the share dialog; the description includes
     * the car code only when a check was loaded.
     */
    private void SendRemindToCustomer() {

        share_title = getString(R.string.inspection_appearance_title);
        if (checkOrder!=null){
            share_desc = "点击查看"+checkOrder.getCarCode()+"外观检测描述";
        } else {
            share_desc = "点击查看外观检测描述";
        }
        shareDiaog = new ShareDiaog(InspectionAppearanceActivity.this, true);
        shareDiaog.builder().show();
        // Only WeChat and QQ choices lead anywhere; both read share_title, share_url and
        // share_desc set just before.
        shareDiaog.setShareClickListener(shareClickListener);

    }

    ShareDiaog.ShareClickListener shareClickListener = new ShareDiaog.ShareClickListener() {
        @Override
        public void shareGongZhongHao() {

        }

        @Override
        public void sharePyq() {

        }

        @Override
        public void shareQzone() {

        }

        @Override
        public void shareWechat() {
            // WeChat is used only if its package is installed; otherwise a toast asks to install
            // it.
            if (Utils.isAvilible(InspectionAppearanceActivity.this, "com.tencent.mm")) {
                // The icon is decoded once with the default options in newOpts and kept in the
                // bitmap field.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon, newOpts);
                }

                // Every "https" in the link is removed and "http" put in front, so a link starting
                // "https:" ends up starting "http:"; a second "https" later in the link would also
                // be removed.
                String url = share_url;
                if (share_url.indexOf("https")>-1){
                    url = share_url.replace("https","");
                    url = "http" + url;
                }

                ShareUtils.shareWechat(share_title,
                        url,
                        share_desc, null, bitmap, platformActionListener);
            } else {
                ToastUtil.show(InspectionAppearanceActivity.this, "请先安装微信");
            }
        }

        @Override
        public void shareQQ() {
            // QQ gets share_url unchanged, unlike WeChat.
            if (Utils.isAvilible(InspectionAppearanceActivity.this, "com.tencent.mobileqq")) {
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon, newOpts);
                }
                ShareUtils.shareQQ(share_title,
                        share_url, share_desc, null, bitmap, platformActionListener);
            } else {
                ToastUtil.show(InspectionAppearanceActivity.this, "请先安装QQ");
            }
        }
    };


    /**
     * Default decode options, used only for the share icon.
     */
    BitmapFactory.Options newOpts = new BitmapFactory.Options();

    /**
     * Share result callbacks: success toasts and calls UpdateSendStatus, while error and cancel
     * only toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.show(InspectionAppearanceActivity.this, "推荐成功");
            UpdateSendStatus();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.show(InspectionAppearanceActivity.this, "推荐失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.show(InspectionAppearanceActivity.this, "推荐取消");
        }
    };

    /**
     * 1 means save and return to the caller; 2 means save and then send. Set by the Save
     * confirmation and the Send button before initSaveImage runs.
     */
    int saveType = 1;
    /**
     * True once the check exists on the server: opened by id, or saved with all its images here.
     */
    boolean isSaved = false;
    /**
     * Builds the upload queue from the five groups in a fixed order, renders the outline snapshot,
     * then starts saveData. Example: two front photos and one top photo give ids 20007, 20007,
     * 20010 and 20012, a queue of four.
     */
    private void initSaveImage() {

        // A fresh queue and index, so a retry after a failed save starts again from the first
        // image.
        submitImageItme = new ArrayList<>();
        saveIndex = 0;

        if (selectedPhotosFront.size()>0){
            for (int i=0;i<selectedPhotosFront.size();i++){
                ImageItem imageItem = new ImageItem();
                imageItem.setId("20007");
                imageItem.setImageUrl(selectedPhotosFront.get(i));
                submitImageItme.add(imageItem);
            }
        }

        if (selectedPhotosLeft.size()>0){
            for (int i=0;i<selectedPhotosLeft.size();i++){
                ImageItem imageItem = new ImageItem();
                imageItem.setId("20008");
                imageItem.setImageUrl(selectedPhotosLeft.get(i));
                submitImageItme.add(imageItem);
            }
        }

        if (selectedPhotosRight.size()>0){
            for (int i=0;i<selectedPhotosRight.size();i++){
                ImageItem imageItem = new ImageItem();
                imageItem.setId("20009");
                imageItem.setImageUrl(selectedPhotosRight.get(i));
                submitImageItme.add(imageItem);
            }
        }

        if (selectedPhotosTop.size()>0){
            for (int i=0;i<selectedPhotosTop.size();i++){
                ImageItem imageItem = new ImageItem();
                imageItem.setId("20010");
                imageItem.setImageUrl(selectedPhotosTop.get(i));
                submitImageItme.add(imageItem);
            }
        }

        if (selectedPhotosBack.size()>0){
            for (int i=0;i<selectedPhotosBack.size();i++){
                ImageItem imageItem = new ImageItem();
                imageItem.setId("20011");
                imageItem.setImageUrl(selectedPhotosBack.get(i));
                submitImageItme.add(imageItem);
            }
        }

        // Rendering the snapshot comes before any network call; if it fails nothing is sent and
        // only a toast is shown.
        String path = createTagImage();
        if (path == null) {
            ToastUtil.show(this, "保存失败");
            return;
        }

        // The snapshot is always last in the queue, so its upload is the one that ends the chain.
        ImageItem imageItem = new ImageItem();
        imageItem.setId("20012");
        imageItem.setImageUrl(path);
        submitImageItme.add(imageItem);

        saveData();
    }


    /**
     * Renders the outline layout with its marks into a JPEG under CheckCarAssistant/image on
     * external storage, named by the current time to the millisecond, and returns the path.
     * If writing fails, null is returned instead.
     */
    private String createTagImage(){
        // The directory is created on demand; the camera capture in showPhotoPop writes to the
        // same directory.
        String path = Environment.getExternalStorageDirectory().getPath() + "/CheckCarAssistant/image/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        path = path + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
        File file = new File(path);
        // A createNewFile failure is only logged; the FileOutputStream below still tries to write
        // the file.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Measuring with UNSPECIFIED and laying out at 0,0 gives the container its natural size,
        // so the drawing cache holds the whole outline and not only the visible part.
        rl_idl_bg.setDrawingCacheEnabled(true);
        // 测量View大小
        rl_idl_bg.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // View大小
        rl_idl_bg.layout(0, 0, rl_idl_bg.getMeasuredWidth(),
                rl_idl_bg.getMeasuredHeight());
        // 生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(rl_idl_bg.getDrawingCache());
        // JPEG keeps no alpha, so the white fill decides what transparent areas of the container
        // turn into.
        bitmap = drawBg4Bitmap(getResources().getColor(R.color.white),bitmap);

        // Turning the cache off releases the cached bitmap; the copy made above stays usable.
        rl_idl_bg.setDrawingCacheEnabled(false);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100; compress reports false if encoding failed, which is turned into a null
            // return.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!written) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * Returns a new bitmap of the same size and config, filled with color and with orginBitmap
     * drawn on top.
     */
    private Bitmap drawBg4Bitmap(int color, Bitmap orginBitmap) {
        Paint paint = new Paint();
        paint.setColor(color);

        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(),
                orginBitmap.getHeight(), orginBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, orginBitmap.getWidth(),
                orginBitmap.getHeight(), paint);
        // Drawing the original over the filled rectangle lets opaque pixels win and transparent
        // ones show the fill.
        canvas.drawBitmap(orginBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * Posts a new check record for car and employee; on success the server's Code becomes
     * checkOrderId and the upload chain starts with the first queue entry.
     */
    private void saveData() {

        // A local record separate from the checkOrder field, so Send still sees checkOrder as null
        // for a new check.
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setTaskTime(Utils.getCurrentTime());
        checkOrder.setCar(car);
        checkOrder.setCarId(car.getId());
        checkOrder.setCarCode(car.getCarCode());
        checkOrder.setServiceMan(employee.getId());
        checkOrder.setServiceManName(employee.getUserName());

        MLog.i("保存车辆检测：" + gson.toJson(checkOrder));

        JSONObject jsonObject = null;

        try {

            // HttpVolley takes a JSONObject, so the Gson output is parsed again into one.
            jsonObject = new JSONObject(gson.toJson(checkOrder));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(InspectionAppearanceActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("保存车辆检测:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        jsonObject.getString("Result");
                        // The upload URLs need this id, which is why image uploads can only start
                        // after the record exists.
                        checkOrderId = jsonObject.getString("Code");

                        // saveIndex is 0 here, so the chain starts at the first entry; the loading
                        // dialog stays open until saveDateHandler closes it.
                        if (submitImageItme.size()>0){
                            compress(submitImageItme.get(saveIndex));
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(InspectionAppearanceActivity.this,"保存成功");

                            Intent intent = new Intent(InspectionAppearanceActivity.this, CustomerCarReceptionActivity.class);
                            intent.putExtra("InspectionAppearanceId", checkOrderId);
                            // The Intent only carries the id back; the caller reads it from the
                            // result.
                            setResult(Constants.CustomerCarReception_InspectionAppearance,intent);
                            finish();
                        }

                    } else {

                        // A refused save closes the dialog and shows the server's Message through
                        // handler.
                        dialog.dismiss();

                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {

                    // A malformed reply closes the dialog and is only logged.
                    dialog.dismiss();

                    e.printStackTrace();
                }
            }
        };

        // Without a network nothing happens and no dialog is shown.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCarVisualInspection, jsonObject, lj, handler);
        }

    }

    /**
     * Position in submitImageItme of the upload in progress. initSaveImage resets it, and only
     * saveImage's response callback advances it.
     */
    int saveIndex = 0;
    /**
     * Content type sent for every uploaded part, whatever the file holds.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    /**
     * Uploads one compressed file for imageItem and, on success, either starts the next
     * compression or signals the end of the chain.
     */
    private void saveImage(File file, ImageItem imageItem) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        // The request is sent to AddImgForCarVisual with the check id and the item's category id
        // as query values, carrying the Authorization value from SharedTools.
        RequestBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url(Urls.AddImgForCarVisual+"?CheckOrderID="+checkOrderId+"&CheckItemID="+imageItem.getId())
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(requestBody)
                .build();

        // Callbacks run on an OkHttp thread, so the chain continues from there and reports to the
        // UI only through saveDateHandler.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                // A failed upload stops the chain and is reported as a failed save.
                saveDateHandler.sendEmptyMessage(2);
                MLog.i(" Url:" + imageItem.getImageUrl());

            }
            // OkHttp calls this for any HTTP status. An error status stops the chain and is
            // reported as a failed save; any other reply advances the queue.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MLog.i("保存第" + saveIndex + "张图片");
                // The body is never read, so it is closed at once to release the connection.
                response.body().close();
                if (!response.isSuccessful()) {
                    saveDateHandler.sendEmptyMessage(2);
                    return;
                }

                // After the snapshot uploads, its rendered JPEG is deleted from storage; photos
                // taken by the user are kept.
                if (imageItem.getId().equals("20012")){
                    File file = new File(imageItem.getImageUrl());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // Example: with four queued items, responses for indexes 0, 1 and 2 each start the
                // next one, and the response for index 3 sends message 1.
                if (saveIndex == (submitImageItme.size()-1)) {
                    MLog.i("图片保存完成");
                    saveDateHandler.sendEmptyMessage(1);
                } else {
                    if (saveIndex < submitImageItme.size()) {
                        saveIndex++;
                        compress(submitImageItme.get(saveIndex));
                        MLog.i(" Url:" + imageItem.getImageUrl());
                    }
                }

            }
        });

    }

    /**
     * Shrinks the file with Luban level 3 and uploads the result. A compression error ends the
     * chain and is reported as a failed save.
     */
    private void compress(final ImageItem imageItem) {
        // The queued path is taken as a local file, which holds for a new check because its groups
        // only get picker and camera paths.
        File file = new File(imageItem.getImageUrl());
        Luban.get(InspectionAppearanceActivity.this)
                .load(file)                     //传人要压缩的图片
                .putGear(3)                     //设定压缩档次
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The same imageItem goes along, so the compressed file is uploaded under
                        // its original category id.
                        saveImage(file, imageItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Reports a failed save and leaves saveIndex where it stopped;
                        // initSaveImage resets it on the next attempt.
                        saveDateHandler.sendEmptyMessage(2);
                    }
                }).launch();    //启动压缩
    }

    /**
     * Main-thread end of the upload chain (what 1, or what 2 for a failed save, which closes the
     * loading dialog and reports it). What 1 closes the loading dialog, then either
     * returns the new id with result code 65 (saveType 1) or sends the check for sharing (saveType
     * 2).
     */
    Handler saveDateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    dialog.dismiss();
                    // From now on the Send button only resends instead of saving again.
                    isSaved = true;

                    ToastUtil.show(InspectionAppearanceActivity.this,"保存成功");

                    if (saveType == 1){
                        Intent intent = new Intent(InspectionAppearanceActivity.this, CustomerCarReceptionActivity.class);
                        intent.putExtra("InspectionAppearanceId", checkOrderId);
                        setResult(Constants.CustomerCarReception_InspectionAppearance,intent);
                        finish();
                    } else {
                        SendCarVisualInspection();
                    }

                    break;
                case 2:
                    dialog.dismiss();
                    ToastUtil.show(InspectionAppearanceActivity.this,"保存失败");
                    break;

            }
        }

    };

    /**
     * Loads the record named by checkOrderId and shows it read-only via initData. A failed reply
     * shows its Message; a malformed one is only logged. In every case the screen is still set
     * up read-only.
     */
    private void GetCarVisualInspection() {

        // Every outcome below ends in initData, so the screen is always made read-only.
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取外观检测:" + response);

                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");

                        // The Result string is parsed with Gson into checkOrder, which initData
                        // reads for its images.
                        checkOrder = gson.fromJson(result, CheckOrder.class);

                        initData();

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        // The server's Message is shown and the screen still opens read-only, with
                        // empty groups.
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initData();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {

                MLog.i(error.toString());

                ToastUtil.showNetworkError(InspectionAppearanceActivity.this);

                dialog.dismiss();

                initData();

            }
        };

        if (Utils.isNetworkAvailable(this)) {

            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();

            String path = Urls.GetCarVisualInspection + "?checkOrderId=" + checkOrderId;
            MLog.i("获取外观检测：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            // Offline, the screen opens read-only at once with checkOrder still null.
            initData();
        }

    }

    /**
     * Swaps every grid to read-only PhotoTwoAdapter over the same lists and replaces the click
     * listener with a preview that has no delete button.
     */
    private void normalPage() {

        photoAdapterFrontTwo = new PhotoTwoAdapter(this, selectedPhotosFront);
        rv_inspection_appearance_front.setAdapter(photoAdapterFrontTwo);
        // Removes the listener updatePage stored in the same field, so taps no longer reach
        // selectPhotos.
        if (updateItemClickListenerFront != null) {
            rv_inspection_appearance_front.removeOnItemTouchListener(updateItemClickListenerFront);
        }
        updateItemClickListenerFront = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // photoType is still set, so a preview result is applied to the matching group in
                // onActivityResult.
                photoType = 1;
                PhotoPreview.builder()
                        .setPhotos(selectedPhotosFront)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(InspectionAppearanceActivity.this);
            }
        });
        rv_inspection_appearance_front.addOnItemTouchListener(updateItemClickListenerFront);

        photoAdapterLeftTwo = new PhotoTwoAdapter(this, selectedPhotosLeft);
        rv_inspection_appearance_left.setAdapter(photoAdapterLeftTwo);
        if (updateItemClickListenerLeft != null) {
            rv_inspection_appearance_left.removeOnItemTouchListener(updateItemClickListenerLeft);
        }
        updateItemClickListenerLeft = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 2;
                PhotoPreview.builder()
                        .setPhotos(selectedPhotosLeft)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(InspectionAppearanceActivity.this);
            }
        });
        rv_inspection_appearance_left.addOnItemTouchListener(updateItemClickListenerLeft);

        photoAdapterRightTwo = new PhotoTwoAdapter(this, selectedPhotosRight);
        rv_inspection_appearance_right.setAdapter(photoAdapterRightTwo);
        if (updateItemClickListenerRight != null) {
            rv_inspection_appearance_right.removeOnItemTouchListener(updateItemClickListenerRight);
        }
        updateItemClickListenerRight = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 3;
                PhotoPreview.builder()
                        .setPhotos(selectedPhotosRight)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(InspectionAppearanceActivity.this);
            }
        });
        rv_inspection_appearance_right.addOnItemTouchListener(updateItemClickListenerRight);

        photoAdapterTopTwo = new PhotoTwoAdapter(this, selectedPhotosTop);
        rv_inspection_appearance_top.setAdapter(photoAdapterTopTwo);
        if (updateItemClickListenerTop != null) {
            rv_inspection_appearance_top.removeOnItemTouchListener(updateItemClickListenerTop);
        }
        updateItemClickListenerTop = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 4;
                PhotoPreview.builder()
                        .setPhotos(selectedPhotosTop)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(InspectionAppearanceActivity.this);
            }
        });
        rv_inspection_appearance_top.addOnItemTouchListener(updateItemClickListenerTop);

        photoAdapterBackTwo = new PhotoTwoAdapter(this, selectedPhotosBack);
        // The back group again lives in the queen grid.
        rv_inspection_appearance_queen.setAdapter(photoAdapterBackTwo);
        if (updateItemClickListenerBack != null) {
            rv_inspection_appearance_queen.removeOnItemTouchListener(updateItemClickListenerBack);
        }
        updateItemClickListenerBack = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 5;
                PhotoPreview.builder()
                        .setPhotos(selectedPhotosBack)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(InspectionAppearanceActivity.this);
            }
        });
        rv_inspection_appearance_queen.addOnItemTouchListener(updateItemClickListenerBack);


    }

    /**
     * Attaches editable adapters and listeners that record the tapped group in photoType and pass
     * the tap to selectPhotos.
     */
    private void updatePage(){

        photoAdapterFront = new PhotoAdapter(this, selectedPhotosFront);
        rv_inspection_appearance_front.setAdapter(photoAdapterFront);
        if (normalItemClickListenerFront != null) {
            rv_inspection_appearance_front.removeOnItemTouchListener(normalItemClickListenerFront);
        }
        // The listener is stored in the update field, which normalPage later uses to detach it.
        updateItemClickListenerFront = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 1;
                selectPhotos(photoAdapterFront, position, selectedPhotosFront);
            }
        });
        rv_inspection_appearance_front.addOnItemTouchListener(updateItemClickListenerFront);

        photoAdapterLeft = new PhotoAdapter(this, selectedPhotosLeft);
        rv_inspection_appearance_left.setAdapter(photoAdapterLeft);
        if (normalItemClickListenerLeft != null) {
            rv_inspection_appearance_left.removeOnItemTouchListener(normalItemClickListenerLeft);
        }
        updateItemClickListenerLeft = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 2;
                selectPhotos(photoAdapterLeft, position, selectedPhotosLeft);
            }
        });
        rv_inspection_appearance_left.addOnItemTouchListener(updateItemClickListenerLeft);

        photoAdapterRight = new PhotoAdapter(this, selectedPhotosRight);
        rv_inspection_appearance_right.setAdapter(photoAdapterRight);
        if (normalItemClickListenerRight != null) {
            rv_inspection_appearance_right.removeOnItemTouchListener(normalItemClickListenerRight);
        }
        updateItemClickListenerRight = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 3;
                selectPhotos(photoAdapterRight, position, selectedPhotosRight);
            }
        });
        rv_inspection_appearance_right.addOnItemTouchListener(updateItemClickListenerRight);

        photoAdapterTop = new PhotoAdapter(this, selectedPhotosTop);
        rv_inspection_appearance_top.setAdapter(photoAdapterTop);
        if (normalItemClickListenerTop != null) {
            rv_inspection_appearance_top.removeOnItemTouchListener(normalItemClickListenerTop);
        }
        updateItemClickListenerTop = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 4;
                selectPhotos(photoAdapterTop, position, selectedPhotosTop);
            }
        });
        rv_inspection_appearance_top.addOnItemTouchListener(updateItemClickListenerTop);

        photoAdapterBack = new PhotoAdapter(this, selectedPhotosBack);
        rv_inspection_appearance_queen.setAdapter(photoAdapterBack);
        if (normalItemClickListenerBack != null) {
            rv_inspection_appearance_queen.removeOnItemTouchListener(normalItemClickListenerBack);
        }
        updateItemClickListenerBack = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 5;
                selectPhotos(photoAdapterBack, position, selectedPhotosBack);
            }
        });
        rv_inspection_appearance_queen.addOnItemTouchListener(updateItemClickListenerBack);

    }

    /**
     * An add tile opens the photo source popup when permissions are granted; any other tile opens
     * a preview of stringList at that position.
     */
    private void selectPhotos(PhotoAdapter photoAdapter, int position, ArrayList<String> stringList){
        // 是否点击了添加图片按钮。
        if (photoAdapter.getItemViewType(position) == 1) {

            // 申请相机和sd卡读写权限。
            if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                    && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPhotoPop();
            } else {
                // 申请权限。
                AndPermission.with(this).requestCode(REQUEST_CAPTURE)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .send();
            }

        } else {
            // Unlike normalPage, the delete button is not switched off here, and the preview's
            // result replaces the group in onActivityResult.
            PhotoPreview.builder()
                    .setPhotos(stringList)
                    .setCurrentItem(position)
                    .start(this);
        }
    }

    /**
     * Path of the file the last camera capture writes to; onActivityResult reads it to add or
     * delete that file.
     */
    String path = "";

    /**
     * Popup offering album pick, camera capture or cancel for the group in photoType.
     */
    private void showPhotoPop() {
        View photoPopView = LayoutInflater.from(this).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);

        final PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // A background drawable is set so outside touches can close the popup.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);

        //        设置PopupWindow弹出窗体的背景
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is dimmed while the popup is open; the dismiss listener restores full
        // opacity.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        //        设置PopupWindow弹出窗体动画效果
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        //        设置PopupWindow弹出窗体的位置
        photpPop.showAtLocation(idl_bg, Gravity.BOTTOM, 0, 0);

        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params= getWindow().getAttributes();
                params.alpha= 1.0f;
                getWindow().setAttributes(params);
            }
        });

        // Album pick for the current group, preselecting its photos so the returned list replaces
        // the whole group.
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoType == 1) {
                    // At most three photos, with a camera tile inside the picker and its own
                    // preview off.
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosFront)
                            .start(InspectionAppearanceActivity.this);
                } else if (photoType == 2){
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosLeft)
                            .start(InspectionAppearanceActivity.this);
                } else if (photoType == 3){
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosRight)
                            .start(InspectionAppearanceActivity.this);
                } else if (photoType ==4){
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosTop)
                            .start(InspectionAppearanceActivity.this);
                } else if (photoType ==5){
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosBack)
                            .start(InspectionAppearanceActivity.this);
                }
                photpPop.dismiss();
            }
        });
        // Camera capture into a new empty file whose path is kept in the path field for
        // onActivityResult.
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photpPop.dismiss();

                path = Environment.getExternalStorageDirectory().getPath() + "/CheckCarAssistant/image/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Named by the current time to the millisecond, so consecutive captures get
                // different files.
                path = path + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
                File file = new File(path);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                File tempFile = new File(path);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri photoOutputUri;
                // From API 24 a file Uri in an intent throws, so a FileProvider content Uri is
                // used; its authority is the package name plus ".provider".
                if (Build.VERSION.SDK_INT >= 24) {/*适配7.0系统*/
                    photoOutputUri = FileProvider.getUriForFile(
                            InspectionAppearanceActivity.this,
                            getPackageName() + ".provider", tempFile);
                } else {
                    photoOutputUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                // Uses REQUEST_CAPTURE, which onActivityResult matches to append the new file.
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i(path);
            }
        });

        tv_pp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photpPop.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any camera result that is not cancelled counts, and a cancelled capture deletes its
        // empty file. Picker and preview results also need RESULT_OK below.
        if (resultCode != RESULT_CANCELED || requestCode == REQUEST_CAPTURE) {

            // A capture that was not cancelled appends path to the group in photoType, refreshes
            // its grid and records a code 1 item.
            if (requestCode == REQUEST_CAPTURE && resultCode != RESULT_CANCELED) {
                if (photoType == 1) {
                    selectedPhotosFront.add(path);
                    photoAdapterFront.notifyDataSetChanged();

                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsFront.add(imageItem);
                } else if (photoType == 2) {
                    selectedPhotosLeft.add(path);
                    photoAdapterLeft.notifyDataSetChanged();

                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsLeft.add(imageItem);
                } else if (photoType == 3) {
                    selectedPhotosRight.add(path);
                    photoAdapterRight.notifyDataSetChanged();

                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsRight.add(imageItem);

                } else if (photoType == 4) {
                    selectedPhotosTop.add(path);
                    photoAdapterTop.notifyDataSetChanged();

                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsTop.add(imageItem);

                } else if (photoType == 5) {
                    selectedPhotosBack.add(path);
                    photoAdapterBack.notifyDataSetChanged();

                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsBack.add(imageItem);

                }
            } else if (requestCode == REQUEST_CAPTURE) {
                // A cancelled capture deletes the empty file made beforehand.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }

            // Picker and preview results both return their list under
            // PhotoPicker.KEY_SELECTED_PHOTOS and replace the group's list.
            if (resultCode == RESULT_OK) {
                if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                    if (photoType == 1){
                        List<String> photos = null;
                        if (data != null) {
                            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        }

                        // Cleared first because the returned list is the full new selection.
                        selectedPhotosFront.clear();

                        // Example: items a(1) and b(1) with result b and c give a(2), b(1), c(1),
                        // and the group becomes b, c.
                        if (imageItemsFront.size() != 0) {

                            for (int i = 0; i < imageItemsFront.size(); i++) {

                                boolean isExists = false;
                                for (int j = 0; j < photos.size(); j++) {
                                    if (imageItemsFront.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }
                                if (!isExists) {
                                    imageItemsFront.get(i).setCode(2);
                                }
                            }

                            // Adds a code 1 item for each returned photo not yet tracked.
                            for (int j = 0; j < photos.size(); j++) {

                                boolean isExists = false;
                                for (int i = 0; i < imageItemsFront.size(); i++) {
                                    if (imageItemsFront.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }
                                if (!isExists) {
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setCode(1);
                                    imageItem.setImageUrl(photos.get(j));
                                    imageItemsFront.add(imageItem);
                                }

                            }

                        } else {
                            // With nothing tracked yet, every returned photo becomes a code 1
                            // item.
                            for (int j = 0; j < photos.size(); j++) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);
                                imageItem.setImageUrl(photos.get(j));
                                imageItemsFront.add(imageItem);
                            }
                        }

                        if (photos != null) {
                            selectedPhotosFront.addAll(photos);
                        }
                        // Refreshes the grid, since the adapter holds the same list object.
                        if (photoAdapterFront != null) {
                            photoAdapterFront.notifyDataSetChanged();
                        }
                    } else if (photoType == 2){
                        // Left group: the same reconciliation as the front group, against
                        // imageItemsLeft.
                        List<String> photos = null;
                        if (data != null) {
                            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        }

                        selectedPhotosLeft.clear();

                        if (imageItemsLeft.size() != 0) {

                            for (int i = 0; i < imageItemsLeft.size(); i++) {

                                boolean isExists = false;
                                for (int j = 0; j < photos.size(); j++) {
                                    if (imageItemsLeft.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }

                                if (!isExists) {
                                    imageItemsLeft.get(i).setCode(2);
                                }

                            }

                            for (int j = 0; j < photos.size(); j++) {

                                boolean isExists = false;
                                for (int i = 0; i < imageItemsLeft.size(); i++) {
                                    if (imageItemsLeft.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }

                                if (!isExists) {
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setCode(1);
                                    imageItem.setImageUrl(photos.get(j));
                                    imageItemsLeft.add(imageItem);
                                }

                            }

                        } else {
                            for (int j = 0; j < photos.size(); j++) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);
                                imageItem.setImageUrl(photos.get(j));
                                imageItemsLeft.add(imageItem);
                            }
                        }

                        if (photos != null) {
                            selectedPhotosLeft.addAll(photos);
                        }
                        if (photoAdapterLeft != null) {
                            photoAdapterLeft.notifyDataSetChanged();
                        }

                    } else if (photoType == 3){
                        // Right group: the same reconciliation, against imageItemsRight.
                        List<String> photos = null;
                        if (data != null) {
                            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        }

                        selectedPhotosRight.clear();

                        if (imageItemsRight.size() != 0) {

                            for (int i = 0; i < imageItemsRight.size(); i++) {

                                boolean isExists = false;
                                for (int j = 0; j < photos.size(); j++) {
                                    if (imageItemsRight.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }

                                if (!isExists) {
                                    imageItemsRight.get(i).setCode(2);
                                }

                            }

                            for (int j = 0; j < photos.size(); j++) {

                                boolean isExists = false;
                                for (int i = 0; i < imageItemsRight.size(); i++) {
                                    if (imageItemsRight.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }

                                if (!isExists) {
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setCode(1);
                                    imageItem.setImageUrl(photos.get(j));
                                    imageItemsRight.add(imageItem);
                                }

                            }

                        } else {
                            for (int j = 0; j < photos.size(); j++) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);
                                imageItem.setImageUrl(photos.get(j));
                                imageItemsRight.add(imageItem);
                            }
                        }

                        if (photos != null) {
                            selectedPhotosRight.addAll(photos);
                        }
                        if (photoAdapterRight != null) {
                            photoAdapterRight.notifyDataSetChanged();
                        }

                    } else if (photoType == 4){
                        // Top group: the same reconciliation, against imageItemsTop.
                        List<String> photos = null;
                        if (data != null) {
                            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        }

                        selectedPhotosTop.clear();

                        if (imageItemsTop.size() != 0) {

                            for (int i = 0; i < imageItemsTop.size(); i++) {

                                boolean isExists = false;
                                for (int j = 0; j < photos.size(); j++) {
                                    if (imageItemsTop.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }

                                if (!isExists) {
                                    imageItemsTop.get(i).setCode(2);
                                }

                            }

                            for (int j = 0; j < photos.size(); j++) {

                                boolean isExists = false;
                                for (int i = 0; i < imageItemsTop.size(); i++) {
                                    if (imageItemsTop.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }

                                if (!isExists) {
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setCode(1);
                                    imageItem.setImageUrl(photos.get(j));
                                    imageItemsTop.add(imageItem);
                                }

                            }

                        } else {
                            for (int j = 0; j < photos.size(); j++) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);
                                imageItem.setImageUrl(photos.get(j));
                                imageItemsTop.add(imageItem);
                            }
                        }

                        if (photos != null) {
                            selectedPhotosTop.addAll(photos);
                        }
                        if (photoAdapterTop != null) {
                            photoAdapterTop.notifyDataSetChanged();
                        }

                    } else if (photoType == 5) {

                        // Back group: the same reconciliation, against imageItemsBack, refreshing
                        // the queen grid's adapter.
                        List<String> photos = null;
                        if (data != null) {
                            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        }

                        selectedPhotosBack.clear();

                        if (imageItemsBack.size() != 0) {

                            for (int i = 0; i < imageItemsBack.size(); i++) {

                                boolean isExists = false;
                                for (int j = 0; j < photos.size(); j++) {
                                    if (imageItemsBack.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }

                                if (!isExists) {
                                    imageItemsBack.get(i).setCode(2);
                                }

                            }

                            for (int j = 0; j < photos.size(); j++) {

                                boolean isExists = false;
                                for (int i = 0; i < imageItemsBack.size(); i++) {
                                    if (imageItemsBack.get(i).getImageUrl().equals(photos.get(j))) {
                                        isExists = true;
                                    }
                                }

                                if (!isExists) {
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setCode(1);
                                    imageItem.setImageUrl(photos.get(j));
                                    imageItemsBack.add(imageItem);
                                }

                            }

                        } else {
                            for (int j = 0; j < photos.size(); j++) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.setCode(1);
                                imageItem.setImageUrl(photos.get(j));
                                imageItemsBack.add(imageItem);
                            }
                        }

                        if (photos != null) {
                            selectedPhotosBack.addAll(photos);
                        }
                        if (photoAdapterBack != null) {
                            photoAdapterBack.notifyDataSetChanged();
                        }
                    }
                }

            }

        }

    }
}
