/*
 * Drives a pre-broadcast publish screen inside a given root view, where the user edits a title,
 * picks or photographs a cover that is cropped square and uploaded, can share the room, and then
 * starts the live stream. Construction loads data, looks up views and wires listeners in that
 * order, and it also requests a room id and push URL from the server; the share and start actions
 * later read these from fields. Camera, gallery and crop results arrive only through the public
 * onActivityResult, so the host activity has to forward them. Starting the live stream passes
 * title, room, push URL and screen mode to the registered listener and hides the root view.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.compqiniustorages.interfaces.QiNiuUploadListener;
import com.zenbefen.android.factory.compqiniustorages.rs.UploadTaskExecutor;
import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.progress.ProgressHold;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.UCropUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.yalantis.ucrop.UCrop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick can dispatch every plain button tap by
 * comparing view ids.
 */
public class ModXingXiuPublishHelper implements View.OnClickListener {

    /**
     * Holds the same activity as mActivity; the constructor assigns both from one argument.
     */
    protected Activity mContext;
    protected View view_root;
    protected View iv_publish_image_view_close;

    protected RelativeLayout rl_live_publish;
    protected RelativeLayout rl_publish_photo_style1;
    protected RelativeLayout rl_publish_photo_style1_rl;

    private ImageView iv_publish_photo_style1;

    private Button btn_publish_select_photo_style1;
    private Button btn_publish_take_style1;


    private ImageView iv_publish_photo_style2;


    protected Button btn_publish_start;

    protected EditText et_publish_title;

    protected CheckBox xx_live_isScreen;

    /**
     * Scratch state for the title watcher: temp is the sequence passed to beforeTextChanged, and
     * editStart and editEnd are the selection read in afterTextChanged.
     */
    private CharSequence temp;
    private int editStart;
    private int editEnd;

    private LinearLayout xx_push_share_live_room;
    /**
     * Both are filled asynchronously by getRoomIdAndPush and stay null until a request succeeds
     * and its JSON parses, so startLive can pass nulls if it runs before then.
     */
    private String room_id;
    private String push_url;

    private String title_default = "";
    protected String title = "";
    private boolean isScreen = false;
    /**
     * Recomputed on every startLive from isScreen, so the initial value matters only until the
     * first call.
     */
    private String screen_mode = "vertical";

    private XXNoticesBean mNoticesBean;

    private String sign;

    private MediaSelectorUtil mImagePicker;
    private Activity mActivity;

    /**
     * Holds either the upload key returned by the cover upload or the URL of an existing notice's
     * cover; getCover may overwrite it with the user avatar.
     */
    private String coverImagePath;

    /**
     * The activity has to be a BaseSimpleActivity for takePhoto and a ModXingXiuLivePushActivity
     * for a finished cover upload, because both casts are unchecked.
     */
    public ModXingXiuPublishHelper(Activity context, String sign, View view_root, XXNoticesBean noticesBean, boolean is_screen) {
        this.mContext = context;
        this.mActivity = context;
        this.sign = sign;
        this.view_root = view_root;
        this.mNoticesBean = noticesBean;
        this.isScreen = is_screen;
        mImagePicker = new MediaSelectorUtil.Builder().with(mActivity).build();
        init();
    }

    public void init() {
        initData();
        initView();
        initListener();
    }

    /**
     * Passes false so that the early room request does not open the share screen or show an error
     * toast.
     */
    private void initData() {
        title_default = ResourceUtils.getString(R.string.publisher_title_default);
        title = ResourceUtils.getString(R.string.publisher_title);
        getRoomIdAndPush(false);
    }

    /**
     * All lookups must run before initListener, which registers listeners on these views and fails
     * on a view that was not found.
     */
    private void initView() {
        rl_live_publish = (RelativeLayout) view_root.findViewById(R.id.rl_live_publish);
        iv_publish_image_view_close = view_root.findViewById(R.id.iv_publish_image_view_close);
        iv_publish_image_view_close.setVisibility(View.VISIBLE);
        rl_publish_photo_style1 = (RelativeLayout) view_root.findViewById(R.id.rl_publish_photo_style1);
        rl_publish_photo_style1_rl = (RelativeLayout) view_root.findViewById(R.id.rl_publish_photo_style1_rl);
        iv_publish_photo_style2 =(ImageView) view_root.findViewById(R.id.iv_publish_photo_style2);

        // Makes the large preview a square as wide as Variable.WIDTH; it stays hidden until the
        // small cover is tapped.
        XXUtil.setViewLength(iv_publish_photo_style2, Variable.WIDTH, Variable.WIDTH);
        iv_publish_photo_style2.setVisibility(View.GONE);

        et_publish_title = (EditText) view_root.findViewById(R.id.et_publish_title);
        iv_publish_photo_style1 = (ImageView) view_root.findViewById(R.id.iv_publish_photo_style1);
        btn_publish_select_photo_style1 = (Button) view_root.findViewById(R.id.btn_publish_select_photo_style1);
        btn_publish_take_style1 = (Button) view_root.findViewById(R.id.btn_publish_take_style1);
        iv_publish_photo_style1 = (ImageView) view_root.findViewById(R.id.iv_publish_photo_style1);
        iv_publish_photo_style2 = (ImageView) view_root.findViewById(R.id.iv_publish_photo_style2);
        xx_push_share_live_room = (LinearLayout) view_root.findViewById(R.id.xx_push_share_live_room);
        btn_publish_start = (Button) view_root.findViewById(R.id.btn_publish_start);
        xx_live_isScreen =  (CheckBox) view_root.findViewById(R.id.xx_live_isScreen);
        // An existing notice supplies the cover; otherwise the user avatar fills both image views,
        // with the small one shown and the large one hidden.
        if (mNoticesBean != null) {
            setCoverByUrl(mNoticesBean.getCover());
        } else {
            ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, iv_publish_photo_style1, R.mipmap.xx_host_icon_anchor_375, Util.dip2px(100), Util.dip2px(100));
            iv_publish_photo_style1.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, iv_publish_photo_style2, R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.WIDTH);
            iv_publish_photo_style2.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        iv_publish_image_view_close.setOnClickListener(this);
        btn_publish_start.setOnClickListener(this);
        // Start stays disabled until the title has at least one character, or a notice supplies a
        // title just below.
        btn_publish_start.setEnabled(false);
        rl_publish_photo_style1_rl.setOnClickListener(this);
        btn_publish_select_photo_style1.setOnClickListener(this);
        btn_publish_take_style1.setOnClickListener(this);
        xx_live_isScreen.setOnClickListener(this);
        // setText runs before the watcher is added, so filling the title from the notice does not
        // go through the length check.
        if (mNoticesBean != null) {
            et_publish_title.setText(mNoticesBean.getTitle());
            btn_publish_start.setEnabled(true);
        }
        // Limits the title to 60 characters and enables the start button only while the title has
        // text.
        et_publish_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable ss) {
                editStart = et_publish_title.getSelectionStart();
                editEnd = et_publish_title.getSelectionEnd();
                // Removes the character before the cursor. For example, typing a 61st character at
                // the end leaves the cursor at 61, and delete(60, 61) cuts the text back to 60.
                // After that the text is set again and the cursor restored.
                if (temp.length() > 60) {
                    ss.delete(editStart - 1, editEnd);
                    // The delete ran this watcher again, which set editStart to the new end.
                    int tempSelection = editStart;
                    et_publish_title.setText(ss);
                    et_publish_title.setSelection(tempSelection);
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.publisher_title_too_long), 0);
                }
                // Reads temp after the possible deletion, so the button state reflects the length
                // that remains.
                if (temp.length() >= 1) {
                    btn_publish_start.setEnabled(true);
                } else {
                    btn_publish_start.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // A known room id opens sharing at once; otherwise the room is fetched first with isShow
        // true, so sharing opens after success or a toast appears on failure.
        xx_push_share_live_room.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!Util.isEmpty(room_id)) {
                    showShareWindow();
                } else {
                    getRoomIdAndPush(true);
                }
            }
        });
    }

    /**
     * Sharing needs a non-empty title; unlike getTitle, there is no fallback to the user name
     * here.
     */
    private void showShareWindow() {
        String title = et_publish_title.getText().toString();
        if (Util.isEmpty(title)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.live_error_no_title));
            return;
        }
        Util.hideSoftInput(et_publish_title);

        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("text", mContext.getString(R.string.live_share_content, Variable.MOD_XX_USER_NAME));
        data.putString("url", XXUtil.getShareUrl(room_id, push_url));
        // getCover can replace a stored non-http cover with the user avatar as a side effect, so
        // the shared image is always an http URL or the avatar.
        data.putString("imageUrl", getCover());
        Go2Util.goToXXShare(mContext, sign, data);
    }

    /**
     * Asynchronous. isShow decides whether a result should open the share screen, and whether a
     * failure shows a toast. A JSON parse error is only logged, and the fields keep their previous
     * values.
     */
    private void getRoomIdAndPush(final boolean isShow) {
        XXApiUtil.getInstance(mContext).getPushUrl(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    room_id = JsonUtil.parseJsonBykey(object, "room_id");
                    push_url = JsonUtil.parseJsonBykey(object, "push_url");
                    if (isShow) {
                        showShareWindow();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                if (isShow) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.xx_push_share_live_room_error));
                }
            }
        });
    }

    /**
     * Does nothing when no room id has been obtained; the server's reply is ignored in both cases.
     */
    public void giveUpRoom() {
        if (Util.isEmpty(room_id)) {
            return;
        }
        XXApiUtil.getInstance(mContext).giveUpRoom(room_id, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==btn_publish_select_photo_style1.getId()) {
            pickFromGallery();
        } else if (v.getId()==btn_publish_take_style1.getId()) {
            takePhoto();
        } else if (v.getId() == iv_publish_image_view_close.getId()) {
            // Close steps back one level. If the large preview is showing, it returns to the
            // normal layout; otherwise it finishes the activity, skipping finish when the activity
            // is already finishing.
            if (iv_publish_photo_style2.getVisibility() == View.VISIBLE) {
                rl_live_publish.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                rl_publish_photo_style1.setVisibility(View.VISIBLE);
                xx_push_share_live_room.setVisibility(View.VISIBLE);
                iv_publish_photo_style2.setVisibility(View.GONE);

            } else {
                if(!mContext.isFinishing()) {
                    mContext.finish();
                }
            }
        } else if (v.getId() == rl_publish_photo_style1_rl.getId()) {
            // Tapping the small cover swaps to a full-width preview on a black background and
            // hides the cover section and the share row.
            rl_live_publish.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            rl_publish_photo_style1.setVisibility(View.GONE);
            xx_push_share_live_room.setVisibility(View.GONE);
            iv_publish_photo_style2.setVisibility(View.VISIBLE);
        } else if (v.getId() == btn_publish_start.getId()) {
            startLive();
        } else if (v.getId() == xx_live_isScreen.getId()) {
            // Only records the choice; startLive turns it into the screen mode string.
            if (xx_live_isScreen.isChecked()) {
                isScreen = true;
            } else {
                isScreen = false;
            }
        }
    }

    /**
     * Only acts while the small cover is hidden. It copies the large preview's layout params into
     * FrameLayout params sized Variable.WIDTH square.
     */
    private void addCover() {
        if (iv_publish_photo_style1.getVisibility() != View.VISIBLE) {
            FrameLayout.LayoutParams layoutParams = null;
            if (iv_publish_photo_style2.getLayoutParams() != null) {
                layoutParams = new FrameLayout.LayoutParams(iv_publish_photo_style2.getLayoutParams());
            }
            layoutParams.width = Variable.WIDTH;
            layoutParams.height = Variable.WIDTH;
            iv_publish_photo_style2.setLayoutParams(layoutParams);
        }
    }

    /**
     * Detaches both cover views from their parents and nulls the fields. After this call, the
     * close click, addCover and a finished upload all dereference these fields, so none of them
     * may run.
     */
    public void removeCover() {
        iv_publish_photo_style1.setVisibility(View.GONE);
        iv_publish_photo_style2.setVisibility(View.GONE);
        ViewGroup parent1 = (ViewGroup) iv_publish_photo_style1.getParent();
        ViewGroup parent2 = (ViewGroup) iv_publish_photo_style2.getParent();
        if (parent1 != null) {
            parent1.removeView(iv_publish_photo_style1);
        }
        if (parent2 != null) {
            parent2.removeView(iv_publish_photo_style2);
        }

        iv_publish_photo_style2 = null;
        iv_publish_photo_style1 = null;
    }

    /**
     * The permission request goes through the host, cast to BaseSimpleActivity, with request code
     * 0; the camera opens only after the grant.
     */
    private void takePhoto() {
        ((BaseSimpleActivity)mContext).requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                //动态权限申请区
                mImagePicker.takePhotoWithSyetemCamera(mContext);
            }

            // A denial is ignored, so the user gets no feedback and the cover is unchanged.
            @Override
            public void permissionsDenied() {

            }
        });
    }

    private void pickFromGallery() {
        mImagePicker.pickOnePhtot();
    }

    /**
     * The camera and gallery results each start a square crop capped at 1024 by 1024 pixels. The
     * crop result then leads to upload or to an error message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, including a cancelled pick or capture, are ignored,
        // except a crop error result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // camera capture result
                case MediaSelectorUtil.REQUEST_TAKE:
                    mImagePicker.handleTakeResultToCrop(new int[]{1, 1}, new int[]{1024, 1024});
                    break;
                // gallery pick result
                case MediaSelectorUtil.REQUEST_PICK:
                    mImagePicker.handlePickResultToCrop(data, new int[]{1, 1}, new int[]{1024, 1024});
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                // Here UCrop.RESULT_ERROR is compared against the request code, while the else
                // branch below handles it as a result code on a crop request.
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
                default:
                    break;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * A missing intent or a missing output URI only shows a short failure toast. A valid URI
     * resumes the engine preview and then starts the upload.
     */
    private void handleCropResult(Intent result) {
        if (result == null) {
            Toast.makeText(mActivity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri resultUri = UCropUtil.getUCropResult(result);
        if (resultUri != null) {
            XXLiveEngine.resumePreview();

            uploadCover(resultUri);

        } else {
            Toast.makeText(mActivity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The preview is resumed only when an intent came back. The cropper's own error message is
     * shown when it has one, and a generic toast otherwise.
     */
    private void handleCropError(Intent result) {

        if (result == null) {
            Toast.makeText(mActivity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        XXLiveEngine.resumePreview();

        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(mActivity, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A loading dialog stays up until onFinish or onError hides it. The 4 passed to uploadImg is
     * forwarded unchanged.
     */
    private void uploadCover(final Uri uri) {
        ProgressHold.showLoading(mActivity, ResourceUtils.getString(mContext, R.string.xx_live_tips_publish_set_cover));
        XXUtil.getQiniuStorageManager(mContext).uploadImg(mContext, 4, uri, new QiNiuUploadListener() {


            @Override
            public void onStart(UploadTaskExecutor uploadTaskExecutor, String token) {

            }

            @Override
            public void onProgress(long total, long progress) {

            }

            @Override
            public void onFinish(String dkey) {

                // Stores the returned key as the cover; getCover later swaps it for the avatar
                // unless it starts with http.
                coverImagePath = dkey;

                // The local cropped image is decoded for display. If decoding fails, the bitmap
                // stays null and both views are cleared.
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), uri);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // After the images are set and loading is hidden, the host, cast to
                // ModXingXiuLivePushActivity, is told to set up its push video view. That step
                // happens only on a successful upload.
                iv_publish_photo_style1.setImageBitmap(bitmap);
                iv_publish_photo_style2.setImageBitmap(bitmap);
                ProgressHold.hideLoading();
                ((ModXingXiuLivePushActivity)mContext).initPushVideoView();
            }

            // On failure the previous cover and coverImagePath are kept and only a toast is shown.
            @Override
            public void onError(int code, String msg) {
                ProgressHold.hideLoading();
                String error = ResourceUtils.getString(mContext, R.string.xx_live_tips_publish_set_cover_error);
                CustomToast.showToast(mContext, error, 0);
            }
        });
    }

    /**
     * Shows the URL in the small view and preloads it into the hidden large view at full width,
     * then records the URL as the cover.
     */
    private void setCoverByUrl(String url) {
        ImageLoaderUtil.loadingImg(mContext,
                url,
                iv_publish_photo_style1, R.mipmap.xx_host_icon_anchor_375, Util.dip2px(100), Util.dip2px(100));
        iv_publish_photo_style1.setVisibility(View.VISIBLE);

        ImageLoaderUtil.loadingImg(mContext, url,
                iv_publish_photo_style2, R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.WIDTH);
        iv_publish_photo_style2.setVisibility(View.GONE);

        coverImagePath = url;
    }

    public String getCover() {
        if (Util.isEmpty(coverImagePath) || !coverImagePath.startsWith("http")) {
            coverImagePath = Variable.MOD_XX_USER_AVATAR;
        }
        return coverImagePath;
    }

    /**
     * Receives the final title, the fetched room id and push URL, and either "landscape" or
     * "vertical".
     */
    public interface OnPublishListener {
        public void onStartLive(String title, String room_id, String push_url, String screenMode);
    }
    private OnPublishListener mOnPublishListener;
    public void setOnPublishListener(OnPublishListener onPublishListener) {
        this.mOnPublishListener = onPublishListener;
    }

    /**
     * Without a listener nothing is sent, but close still hides the publish view, so the call
     * cannot be repeated from the UI.
     */
    public void startLive() {
        String title = getTitle();
        if (mOnPublishListener != null) {
            // A checked screen box maps to "landscape" and an unchecked one to "vertical".
            if (isScreen) {
                screen_mode = "landscape";
            } else {
                screen_mode = "vertical";
            }
            mOnPublishListener.onStartLive(title, room_id, push_url, screen_mode);
        }
        close();
    }

    protected void close() {
        view_root.setVisibility(View.GONE);
    }

    protected Bitmap logo;
    /**
     * Decoded on first call and cached in the field; later calls return the same bitmap.
     */
    public Bitmap getLogo() {
        if (logo == null) {
            logo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.xx_core_logo_live);
        }
        return logo;
    }

    @NonNull
    private String getTitle() {
        // An empty title falls back to the user name followed by the default title text, so
        // startLive never sends an empty title.
        String title = et_publish_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            title = Variable.MOD_XX_USER_NAME + title_default;
        }
        return title;
    }
}
