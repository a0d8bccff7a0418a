/*
 * Drives a feedback screen where the user types text, attaches up to nine pictures and submits
 * both to the server. Picked pictures are uploaded one at a time. Each upload's callback posts a
 * message to fileHandler, which records the returned server path and starts the next upload. After
 * the last upload it appends all the paths to picList and refreshes the grid. PicAdapter draws
 * picList plus a trailing add tile, and its cells open the gallery, show a full-screen preview or
 * remove an entry.
 */
package com.mivevel.android_mall.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.MyWindowUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.NoScrollGridView;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityFeedBack extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Holds the server-side paths returned by uploads, not local file paths; the grid shows these
     * entries and commit sends them.
     */
    List<String> picList;
    PicAdapter adapter;
    /**
     * Guards commit against a second submission from repeated taps while a request is in flight.
     */
    Boolean isLoading = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // picList must exist before the adapter is attached, because getCount reads its size as
        // soon as the grid lays out.
        picList = new ArrayList<>();
        adapter = new PicAdapter();
        gv.setAdapter(adapter);
    }


    void commit() {
        if (isLoading) return;
        // Set before the network check so that a second tap during this call is ignored. The
        // network-failure branch, onError and a non-success flag reset it at once; success resets
        // it just before finishing.
        isLoading = true;
        if (!isNetWorkOk()) {
            isLoading = false;
            return;
        }
        loadStart();
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "member_feedback");
        params.put("f_content", etContent.getText().toString());
        // Gson writes the path list as a JSON array, e.g. two pictures give ["a.jpg","b.jpg"] and
        // none give [].
        params.put("f_photos", new Gson().toJson(picList));
        String url = "http://shop.example/api/member.php";
        PostUtil.doAESPostWithMapBack(url, params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                MyToast.show(getMContext(), "反馈失败");
                isLoading = false;
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                // Only a flag of 1 counts as success; any other value shows the failure toast and
                // re-enables submitting.
                if (MapUtil.getInt(response, "flag") == 1) {
                    MyToast.show(getMContext(), "反馈成功", R.drawable.toast_success);
                    TimerTask task = new TimerTask() {
                        public void run() {
                            isLoading = false;
                            finish();
                        }
                    };
                    // The timer delays closing the screen by 200 ms after the success toast is
                    // shown.
                    Timer timer = new Timer(true);
                    timer.schedule(task, 200);
                } else {
                    isLoading = false;
                    MyToast.show(getMContext(), "反馈失败");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    /**
     * Shows the picture at the given server-relative path in a popup sized to the whole screen;
     * tapping the photo dismisses it, since outside touches do not.
     */
    void showPic(String path) {
        Context mContext = getMContext();
        PopupWindow popWnd = new PopupWindow(mContext);
        int screenWidth = MyWindowUtil.getWidth(mContext);
        int screenHeight = MyWindowUtil.getHeight(mContext);
        popWnd.setWidth(screenWidth);
        popWnd.setHeight(screenHeight);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pic2, null);
        PhotoView photo = contentView.findViewById(R.id.photo);
        // The path is appended to the site root in the same way the grid loads its thumbnails.
        Glide.with(mContext).load("http://shop.example/" + path).into(photo);
        popWnd.setContentView(contentView);
        popWnd.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popWnd.setOutsideTouchable(false);// 设置是否允许在外点击使其消失
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(ivBack, 0, 0);
        photo.setOnClickListener(v -> {
            popWnd.dismiss();
        });
    }

    /**
     * Adapts picList to the grid. Positions 0 to size-1 are pictures, and while fewer than nine
     * are attached, one extra position holds the add tile.
     */
    class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // E.g. 3 pictures give 4 cells, the last being the add tile; 9 pictures give exactly 9
            // cells and no add tile.
            return picList.size() < 9 ? picList.size() + 1 : 9;
        }

        /**
         * Items and ids are unused; getView reads picList by position directly.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the holder of a recycled cell when the grid supplies one, so each cell's
            // views are bound only once.
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_eva_pic, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ViewGroup.LayoutParams flParams = holder.fl.getLayoutParams();
            ViewGroup.LayoutParams imParams = holder.im.getLayoutParams();
            int screenWidth = MyWindowUtil.getWidth(getMContext());
            // Three cells fill the screen width less a 50 dp margin, and each image sits 10 dp
            // smaller inside its frame. E.g. a width of 1080, with dp2px giving 150 and 30, yields
            // cells of 310 and images of 280.
            int cellSize = (screenWidth - DensityUtils.dp2px(getMContext(), 50)) / 3;
            int imageSize = (screenWidth - DensityUtils.dp2px(getMContext(), 50)) / 3 - DensityUtils.dp2px(getMContext(), 10);
            flParams.width = cellSize;
            imParams.width = imageSize;
            flParams.height = cellSize;
            imParams.height = imageSize;
            holder.fl.setLayoutParams(flParams);
            holder.im.setLayoutParams(imParams);
            // The add tile is the position right after the last picture and exists only while
            // fewer than nine pictures are attached.
            if (picList.size() < 9 && position == picList.size()) {
                GlideApp.with(getMContext()).load(R.drawable.add_pic).into(holder.im);
                holder.imClose.setVisibility(View.GONE);
                // Listeners are set on every bind because a recycled cell may have last shown a
                // picture rather than the add tile.
                holder.im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPhoto();
                    }
                });
            } else {
                String path = picList.get(position);
                GlideApp.with(getMContext()).load("http://shop.example/" + path).placeholder(R.drawable.no_pic).into(holder.im);
                holder.imClose.setVisibility(View.VISIBLE);
                holder.im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPic(path);
                    }
                });
                // Removes the entry at the position captured when this cell was bound, then
                // refreshes so every cell is rebound with its new position.
                holder.imClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       picList.remove(position);
                       adapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        class Holder {
            @BindView(R.id.im)
            ImageView im;
            @BindView(R.id.im_close)
            ImageView imClose;
            @BindView(R.id.fl)
            FrameLayout fl;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * The batch returned by the gallery; upload indices refer to positions in this list.
     */
    private List<LocalMedia> selectList;

    void getPhoto() {
        // Caps the gallery pick so the total never exceeds 9; CHOOSE_REQUEST is the request code
        // checked in onActivityResult.
        int maxImageNum = 9 - picList.size();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxImageNum)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result of the gallery request started by getPhoto starts uploading; a
        // cancelled pick changes nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // A fresh list for each batch, so paths from an earlier batch are not added again.
            uploadPathList = new ArrayList<>(selectList.size());
            // The loading indicator stays up for the whole upload chain; fileHandler stops it
            // after the last file.
            loadStart();
            uploadPic(0);
        }
    }

    /**
     * Server paths collected for the current batch, in upload order; a failed file leaves no
     * entry.
     */
    private List<String> uploadPathList;

    /**
     * Uploads the file at the given index of selectList as the form field named file. Success or
     * failure comes back through fileHandler with the same index, and fileHandler decides whether
     * to continue.
     */
    void uploadPic(int index) {
        String url = "http://shop.example/api/system.php";
        Map<String, Object> filepathMap = new HashMap<>();
        filepathMap.put("cmd", "upload_photo");
        List<String> filenameList = new ArrayList<>();
        filenameList.add("file");
        LocalMedia media = selectList.get(index);
        List<String> path = new ArrayList<>();
        path.add(media.getPath());
        PostUtil.doAESPostFileWithMapBack(url, filepathMap, filenameList, path, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {//如果上传失败，index依然++
                Bundle b = new Bundle();
                b.putInt("index", index);
                Message msg = new Message();
                // A what of 0 marks a failed upload; the handler adds no path but still moves on
                // to the next file.
                msg.what = 0;
                msg.setData(b);
                fileHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    Bundle b = new Bundle();
                    b.putInt("index", index);
                    b.putString("path", MapUtil.getString(data, "path"));
                    Message msg = new Message();
                    // A what of 1 carries the server path of the stored file.
                    msg.what = 1;
                    msg.setData(b);
                    fileHandler.sendMessage(msg);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("index", index);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.setData(b);
                    fileHandler.sendMessage(msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Created on the activity's main thread, so its messages run there. The upload callbacks pass
     * their results through it before the lists and the grid are touched.
     */
    Handler fileHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Bundle data = msg.getData();
            int index = data.getInt("index");
            switch (what) {
                case 1:
                    String path = data.getString("path");
                    uploadPathList.add(path);
                    break;
            }
            // E.g. with 3 selected files, the messages for index 0 and 1 start uploads 1 and 2,
            // and the message for index 2 publishes the collected paths. If file 1 failed, only
            // two paths are added.
            if (index == selectList.size() - 1) {
                picList.addAll(uploadPathList);
                adapter.notifyDataSetChanged();
                loadStop();
            } else {
                uploadPic(index + 1);
            }
        }
    };
}
