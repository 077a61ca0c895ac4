/*
 * Shows and edits the signed-in user's profile. onCreate fetches the profile and fills the views
 * once the response arrives. The save button sends the edited display name. Picking a gallery
 * image starts a chain of steps: onActivityResult compresses the image and writes it to a cache
 * file, upload sends that file, and updateImg attaches the returned server path to the user. Each
 * request sends the shared token, token time and user id from Constants. Each successful change
 * also updates the global value in Constants and the cached copy stored under a KEY-prefixed key.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.CompressionUtils;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.SPCacheUtils;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class HideImageActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.rl_hide_usre)
    RelativeLayout rlHideUsre;
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_hide_name)
    RelativeLayout rlHideName;
    @BindView(R.id.et_email)
    TextView etEmail;
    @BindView(R.id.rl_hide_email)
    RelativeLayout rlHideEmail;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.rl_hide_phone)
    RelativeLayout rlHidePhone;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_userNaem)
    TextView tvUserNaem;

    /**
     * Request code for the gallery pick; onActivityResult ignores any result that carries a
     * different code.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Used only as a prefix for SharedPreferences keys (KEY + "NAME", KEY + "NAMEIMG"), so any
     * reader of those cached values must build the same key.
     */
    private static final String KEY = "http://203.0.113.10/webapp/login?&account=&password=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_image);
        // Must follow setContentView, because binding looks the ids up in the inflated layout; the
        // setText calls below depend on it.
        ButterKnife.bind(this);
        tvTitle.setText("个人信息");
        tvRight.setText("保存");
        // Asynchronous: the profile fields stay empty until the response callback fills them.
        getNetData();
    }

    /**
     * 获取用户信息
     */
    private void getNetData() {
        // OkHttpUtils delivers StringCallback results on the main thread, which is why both
        // callbacks below can touch views directly.
        OkHttpUtils.post().url(Constants.HIDEIMG)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, so the screen keeps its empty fields
                        // and the user sees no message.
                        Log.e("TAG", "个人信息联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply with success false shows the server's message and leaves the
                            // views untouched; a missing "success" key throws a JSONException,
                            // which the catch below swallows.
                            if (!jsonObject.getBoolean("success")) {
                                Utils.setToast(HideImageActivity.this, jsonObject.getString("message"));
                                return;
                            }
                            // optString returns an empty string for missing keys, so an absent
                            // field gives blank text rather than an exception; picImg is a
                            // server-relative path joined to a fixed host.
                            JSONObject user = jsonObject.getJSONObject("entity");
                            Glide.with(HideImageActivity.this).load("http://203.0.113.10" + user.optString("picImg")).into(ivHideImage);
                            tvUserNaem.setText(user.optString("userName"));
                            tvUser.setText(user.optString("userName"));
                            etName.setText(user.optString("displayName"));
                            etEmail.setText(user.optString("email"));
                            etPhone.setText(user.optString("mobile"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One handler serves every listed id; the name, email, phone and user-name entries are bound
     * but fall through to the empty case, so tapping them does nothing.
     */
    @OnClick({R.id.iv_back, R.id.rl_hide_image, R.id.rl_hide_pwd, R.id.rl_hide_name, R.id.rl_hide_email, R.id.rl_hide_phone, R.id.tv_right, R.id.tv_userNaem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_hide_image://选择头像
                // Picks from external image storage; the choice comes back through
                // onActivityResult tagged with PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.rl_hide_pwd://修改密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_right://保存昵称
                saveName();
                break;
            case R.id.rl_hide_name:
            case R.id.rl_hide_email:
            case R.id.rl_hide_phone:
            case R.id.tv_userNaem:
                break;
        }
    }

    private void saveName() {
        // Trimmed and kept final so that the success callback caches exactly the value that was
        // sent, even if the field changes meanwhile.
        final String name = etName.getText().toString().trim();
        OkHttpUtils.post().url(Constants.PERSONALMODIFY)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("displayName", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "修改昵称失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only on success are the global name and the cached copy replaced;
                            // the server message is toasted in both cases.
                            if (jsonObject.getBoolean("success")) {
                                Constants.NAME = name;
                                SPCacheUtils.putString(HideImageActivity.this, KEY + "NAME", name);
                            }
                            Utils.setToast(HideImageActivity.this, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns at once on a foreign request code, a cancelled pick or a result with no URI, so
        // the steps below always have a URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // A file: URI already carries a filesystem path. Any other scheme is resolved through the
        // MediaStore DATA column, and if the query yields no cursor or no row, path keeps
        // uri.getPath().
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
        }
        // Compression yields a Bitmap; a null result stops the chain before any file is written or
        // uploaded.
        Bitmap bitmap = new CompressionUtils(this).getimage(path);
        if (bitmap == null) {
            return;
        }
        // The fixed name means each pick overwrites the previous cache file instead of piling up
        // copies.
        File file = new File(getCacheDir(), "hide_image.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // Closing the stream before upload ensures the whole JPEG is on disk when it is sent;
            // on an IOException the chain stops before upload.
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        upload(file);
    }

    /**
     * 上传头像
     */
    private void upload(File file) {
        // Multipart upload under the field "uploadfile". On success, the "entity" of the reply
        // holds the stored path, which updateImg then attaches to the user.
        OkHttpUtils.post().url(Constants.UPLOADING)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addFile("uploadfile", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "上传头像失败==" + e);
                        Utils.setToast(HideImageActivity.this, "上传头像失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // The upload alone does not change the profile; only this second
                                // request links the new path to the user.
                                updateImg(jsonObject.getString("entity"));
                            } else {
                                Utils.setToast(HideImageActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * picImg is final so that the success callback can cache and display the same path it sent.
     */
    private void updateImg(final String picImg) {
        OkHttpUtils.post().url(Constants.UPLOADINGHIDE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("picImg", picImg)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "修改头像失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the global image path and the cache are updated, and the
                            // view reloads from the new path, so the change shows without
                            // refetching the profile.
                            if (jsonObject.getBoolean("success")) {
                                Constants.NAMEIMG = picImg;
                                SPCacheUtils.putString(HideImageActivity.this, KEY + "NAMEIMG", picImg);
                                Glide.with(HideImageActivity.this).load("http://203.0.113.10" + picImg).into(ivHideImage);
                            }
                            Utils.setToast(HideImageActivity.this, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
