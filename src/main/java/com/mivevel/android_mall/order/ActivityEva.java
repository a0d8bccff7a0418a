/*
 * Lets a user review each item of one order. It loads the order's line items, shows one row per
 * item with stars, a comment box and a photo grid, and posts every row in one request. evaList is
 * the shared state: EvaAdapter rows and their PicAdapter grids read and change it. Picked photos
 * upload one at a time through fileHandler, and their server paths are then added to the row at
 * pickerPosition. commitEva turns the list into numbered form fields, and isLoading blocks repeat
 * submits until a reply settles them.
 */
package com.mivevel.android_mall.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.MyWindowUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.NoScrollGridView;
import com.normevia.tool.view.NoScrollListView;
import com.normevia.tool.view.StarBar;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityEva extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_good_vea)
    NoScrollListView lvGoodVea;
    @BindView(R.id.ll_shop_eva)
    LinearLayout llShopEva;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    /**
     * Order code read from the launching Intent in init. Both the detail request and the comment
     * request send it.
     */
    String o_code;
    /**
     * One EvaInfo per reviewed item, indexed the same way as the list rows. Edits made in a row
     * are written straight into its entry.
     */
    List<EvaInfo> evaList;
    EvaAdapter adapter;
    /**
     * Row whose add-photo cell opened the picker. It stays -1 until getPhoto runs and is read once
     * the last upload of a batch is handled.
     */
    int pickerPosition = -1;
    /**
     * Result code handed to setResult after a successful submit.
     */
    static final int EVA_SUCCESS = 1;
    static final int EVA_FAIL = 2;
    /**
     * True from the start of a submit until it fails or the delayed finish runs, so extra taps on
     * the publish button are ignored.
     */
    Boolean isLoading = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_eva;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        o_code = getIntent().getStringExtra("o_code");
        evaList = new ArrayList<EvaInfo>();
        adapter = new EvaAdapter();
        // The adapter is attached before the request starts, so the notifyDataSetChanged call in
        // initEva redraws rows that are already on screen.
        lvGoodVea.setAdapter(adapter);
        getOrderDetail();
    }

    void getOrderDetail() {
        if (!isNetWorkOk()) return;
        loadStart();
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("cmd", "order_detail");
        keyValueMap.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        keyValueMap.put("o_code", o_code);
        PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", keyValueMap, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
                MyToast.show(getMContext(), "请求错误");
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                // Only flag 1 fills the list. Any other flag leaves it empty and shows no message.
                if (MapUtil.getInt(result, "flag") == 1) {
                    Map<String, Object> dataMap = MapUtil.getMap(result, "data");
                    initEva(dataMap);
                }
            }

            @Override
            public void onComplete() {
                loadStop();
            }
        });
    }

    /**
     * Builds one EvaInfo per entry of data's list. Each entry's pd_json string is parsed into a
     * map. Its keys containing "menu" supply the spec text, and its pd_photo supplies the image
     * path. For example, menu1=Red and menu2=L give "Red L ", with a trailing space, in the parsed
     * map's iteration order.
     */
    void initEva(Map<String, Object> data) {
        Map<String, Object> dataMap = MapUtil.getMap(data, "map");
        List<Map<String, Object>> listMap = MapUtil.getList(data, "list");
        for (Map<String, Object> map : listMap) {
            Gson gson = new Gson();
            String pdJson = MapUtil.getString(map, "pd_json");
            Map<String, Object> jsonMap = gson.fromJson(pdJson, GsonTool.MAP_TYPE);
            Set<String> keySet = jsonMap.keySet();
            StringBuilder stringBuilder = new StringBuilder();
            for (String key : keySet) {
                if (key.contains("menu")) stringBuilder.append(MapUtil.getString(jsonMap, key) + " ");
            }
            String spec = stringBuilder.toString();
            // pd_photo is a relative path and gets the shop host prepended to it.
            EvaInfo info = new EvaInfo(MapUtil.getInt(map, "oi_id"), MapUtil.getString(map, "pd_name"), "http://shop.example/" + MapUtil.getString(jsonMap, "pd_photo"), spec);
            evaList.add(info);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.im_back, R.id.tv_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_fabu:
                commitEva();
                break;
        }
    }

    /**
     * Flattens evaList into one form with numbered keys. For two rows it sends oi_id1, oi_point1,
     * oi_comment1, oi_photos1, then the same four keys ending in 2, plus row=2. Every row is sent,
     * and an untouched row carries its defaults of five stars and the default comment.
     */
    void commitEva() {
        if (isLoading) return;
        isLoading = true;
        // isLoading was already set, so it has to be reset here, or every later tap would be
        // ignored.
        if (!isNetWorkOk()) {
            isLoading = false;
            return;
        }
        loadStart();
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("cmd", "order_comment");
        keyValueMap.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        keyValueMap.put("o_code", o_code);
        for (int i = 0; i < evaList.size(); i++) {
            EvaInfo info = evaList.get(i);
            keyValueMap.put("oi_id" + (i + 1), "" + info.getOi_id());
            keyValueMap.put("oi_point" + (i + 1), "" + info.getStar());
            keyValueMap.put("oi_comment" + (i + 1), info.getEva());
            StringBuilder stringBuilder = new StringBuilder();
            List<String> list = info.getPicList();
            int j = 0;
            for (String pic : list) {
                stringBuilder.append(pic);
                // The comma is placed only between paths: ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg",
                // and an empty list becomes "".
                if (j < list.size() - 1) stringBuilder.append(",");
                j++;
            }
            keyValueMap.put("oi_photos" + (i + 1), stringBuilder.toString());
        }
        // Tells the server how many numbered groups to read.
        keyValueMap.put("row", "" + evaList.size());
        PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", keyValueMap, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                MyToast.show(getMContext(), "提交失败");
                // The flag is reset so the user can retry.
                isLoading = false;
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (MapUtil.getInt(result, "flag") == 1) {
                    MyToast.show(getMContext(), "提交成功", R.drawable.toast_success);
                    // The activity finishes 200 ms after the success toast. isLoading stays true
                    // during that gap, so no second submit can start. Timer(true) runs the task on
                    // a daemon thread.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            isLoading = false;
                            setResult(EVA_SUCCESS);
                            finish();
                        }
                    };
                    Timer timer = new Timer(true);
                    timer.schedule(task, 200);
                } else {
                    isLoading = false;
                    MyToast.show(getMContext(), "提交失败");
                }
            }

            @Override
            public void onComplete() {
                loadStop();
            }
        });
    }

    /**
     * Shows the server image at path in a screen-sized popup over a translucent black backdrop,
     * anchored under the back button. Tapping the photo dismisses the popup.
     */
    void showPic(String path) {
        Context context = getMContext();
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(MyWindowUtil.getWidth(context));
        popupWindow.setHeight(MyWindowUtil.getHeight(context));
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_pic2, null);
        PhotoView iv = view.findViewById(R.id.photo);
        Glide.with(context).load("http://shop.example/" + path).into(iv);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(imBack, 0, 0);
        iv.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }

    /**
     * Review state for one order line. It starts at five stars, a default comment and an empty
     * picList, so the submit and the photo grid can use it without null checks.
     */
    class EvaInfo {
        int oi_id;
        String p_code, p_name, pic, eva, spec;
        int star;
        List<String> picList;

        public EvaInfo(int oi_id, String p_name, String pic, String spec) {
            this.oi_id = oi_id;
            this.p_name = p_name;
            this.pic = pic;
            this.spec = spec;
            eva = "系统默认好评";
            star = 5;
            picList = new ArrayList<>();
        }

        public String getP_code() {
            return p_code;
        }

        public String getP_name() {
            return p_name;
        }

        public String getPic() {
            return pic;
        }

        public int getStar() {
            return star;
        }

        public String getEva() {
            return eva;
        }

        public String getSpec() {
            return spec;
        }

        public int getOi_id() {
            return oi_id;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setEva(String eva) {
            this.eva = eva;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        /**
         * Appends to the existing list, so photos from earlier batches are kept.
         */
        public void addPicList(List<String> picList) {
            this.picList.addAll(picList);
        }

        @Override
        public String toString() {
            return "EvaInfo{" +
                    "p_code=" + p_code +
                    ", p_name='" + p_name + '\'' +
                    ", pic='" + pic + '\'' +
                    ", star=" + star +
                    ", eva='" + eva + '\'' +
                    ", picList=" + picList +
                    '}';
        }
    }

    /**
     * Binds one row per EvaInfo. The star bar and the comment box write their changes back into
     * evaList at the row's position.
     */
    class EvaAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return evaList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Position of the row whose comment box last received a touch-up, or -1 before any touch.
         * Watchers store text only when this matches their row. Text set while binding other rows
         * is therefore ignored, and focus can be restored after a redraw.
         */
        private int index = -1;

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            // Recycled rows reuse their holder, so each bind below must reset every view and
            // listener from this row's EvaInfo.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                view = inflater.inflate(R.layout.item_goods_eva, parent, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            EvaInfo info = evaList.get(position);
            //设置商品图片
            GlideApp.with(getMContext()).load(info.pic).placeholder(R.drawable.no_pic).into(holder.imGoods);
            holder.tvName.setText(info.p_name);
            String spec = info.getSpec();
            if (spec == null || spec.isEmpty()) {
                holder.llSpecView.setVisibility(View.GONE);
            } else {
                holder.llSpecView.setVisibility(View.VISIBLE);
                holder.tvSpecName.setText(spec);
            }
            holder.starBar.setStarMark(info.star);
            String eva = info.eva;
            // The box's watcher from its previous bind goes first, so setting this row's text
            // reaches no other row's item.
            holder.edEva.removeTextChangedListener(holder.watcher);
            holder.edEva.setText(eva);
            // Shows how many of 100 characters are left. A 30-character comment shows 70.
            holder.tvWordNum.setText(100 - eva.length() + "");
            // The grid gets the EvaInfo's own picList, not a copy, so deleting in the grid changes
            // the stored list directly.
            holder.gv.setAdapter(new PicAdapter(info.picList, position));
            // The listener captures this bind's position, and rebinding replaces it on the reused
            // StarBar.
            holder.starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                @Override
                public void onStarChange(int mark) {
                    EvaInfo info = evaList.get(position);
                    info.star = mark;
                    evaList.set(position, info);
                }
            });
            EditText ed = holder.edEva;
            TextView tvWordNum = holder.tvWordNum;
            // Records this row as the one being edited when the finger lifts. Returning false lets
            // the EditText still handle the touch, for the cursor and the keyboard.
            ed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            index = position;
                            break;
                    }
                    return false;
                }
            });
            ed.addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text is stored only for the row being edited and only when non-empty.
                    // Clearing the box leaves the last non-empty text in EvaInfo.
                    if (index >= 0 && s.length() > 0) {
                        if (index == position) {
                            String eva = s.toString();
                            tvWordNum.setText(100 - eva.length() + "");
                            EvaInfo info = evaList.get(position);
                            info.eva = eva;
                            evaList.set(position, info);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // After a redraw, only the last-touched row takes focus back, so typing stays in the
            // row the user chose.
            ed.clearFocus();
            if (index != -1 && index == position) {
                ed.requestFocus();
            }
            return view;
        }

        /**
         * Holds one row's views. watcher keeps the listener added in the last bind so the next
         * bind can remove it.
         */
        class Holder {
            @BindView(R.id.im_goods)
            ImageView imGoods;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.starBar)
            StarBar starBar;
            @BindView(R.id.ed_eva)
            EditText edEva;
            @BindView(R.id.tv_word_num)
            TextView tvWordNum;
            @BindView(R.id.gv)
            NoScrollGridView gv;
            @BindView(R.id.tv_spec_name)
            TextView tvSpecName;
            @BindView(R.id.ll_spec_view)
            LinearLayout llSpecView;
            TextWatcher watcher;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The picker allows only the free slots out of nine. A row with 3 photos can add up to 6 more.
     * The result comes back through onActivityResult under CHOOSE_REQUEST.
     */
    void getPhoto(int position) {
        pickerPosition = position;
        EvaInfo info = evaList.get(position);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - info.getPicList().size())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * State for the current upload batch: the picked files, and the server paths collected so far.
     */
    private List<LocalMedia> selectList;
    private List<String> uploadPathList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code does nothing, so no loading indicator starts.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // A fresh list per batch, so paths from an earlier batch are not added to the row a
            // second time.
            uploadPathList = new ArrayList<>(selectList.size());
            loadStart();
            uploadPic(0);
        }
    }

    /**
     * Uploads selectList[index] as the multipart part "file". Every outcome posts a message with
     * the index to fileHandler: what=1 with the server path on flag 1, and what=0 on any error or
     * other flag. The handler then chains the next index.
     */
    void uploadPic(int index) {
        Map<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("cmd", "upload_photo");
        List<String> fileKeyList = new ArrayList<>();
        fileKeyList.add("file");
        LocalMedia media = selectList.get(index);
        List<String> filePathList = new ArrayList<>();
        String path = media.getPath();
        filePathList.add(path);
        PostUtil.doAESPostFileWithMapBack("http://shop.example/api/system.php", keyValueMap, fileKeyList, filePathList, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                Message msg = new Message();
                msg.what = 0;
                msg.setData(bundle);
                fileHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (MapUtil.getInt(result, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(result, "data");
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", index);
                    bundle.putString("path", MapUtil.getString(data, "path"));
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(bundle);
                    fileHandler.sendMessage(msg);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", index);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.setData(bundle);
                    fileHandler.sendMessage(msg);
                }
            }

            // loadStop is left to the handler's last step, so the loading indicator covers the
            // whole batch.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Created when the activity is built, so messages from the upload callbacks are handled on
     * that thread. That is the thread that touches evaList and the adapter.
     */
    Handler fileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    String path = bundle.getString("path");
                    // uploads run one after another, so appending keeps the order even when one failed
                    uploadPathList.add(path);
                    break;
            }
            Bundle bundle = msg.getData();
            int index = bundle.getInt("index");
            // The batch ends when the last selected file has been handled, whether it uploaded or
            // failed. Only then are the collected server paths added to the item at pickerPosition and
            // the list redrawn. Otherwise the next file is uploaded, so exactly one request is in
            // flight at a time.
            if (index == (selectList.size() - 1)) {
                // Removing and re-adding at the same index keeps the row order. It is the same
                // EvaInfo object with its grown picList.
                EvaInfo info = evaList.get(pickerPosition);
                info.addPicList(uploadPathList);
                evaList.remove(pickerPosition);
                evaList.add(pickerPosition, info);
                adapter.notifyDataSetChanged();
                loadStop();
            } else {
                uploadPic(index + 1);
            }
        }
    };

    /**
     * Photo grid for the row at itemPosition. Cells show uploaded photos, plus a trailing add cell
     * while fewer than nine exist.
     */
    class PicAdapter extends BaseAdapter {
        List<String> picList;
        int itemPosition;

        public PicAdapter(List<String> picList, int position) {
            this.picList = picList;
            itemPosition = position;
        }

        public List<String> getPicList() {
            return picList;
        }

        @Override
        public int getCount() {
            // The count is photos plus one while under nine. 3 photos give 4 cells, with the last
            // one used to add. 9 photos give 9 cells and no add cell.
            return picList.size() < 9 ? picList.size() + 1 : 9;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                view = inflater.inflate(R.layout.item_eva_pic, parent, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            ViewGroup.LayoutParams fl_params = holder.fl.getLayoutParams();
            ViewGroup.LayoutParams im_params = holder.im.getLayoutParams();
            // Fits three cells across the screen minus 20dp. For example, a 1080 px screen at 3x
            // density gives rowWidth 1020, a 340 px cell and a 310 px image after the 30 px inset.
            int screenWidth = MyWindowUtil.getWidth(getMContext());
            int rowPadding = DensityUtils.dp2px(getMContext(), 20);
            int rowWidth = screenWidth - rowPadding;
            int imageInset = DensityUtils.dp2px(getMContext(), 10);
            fl_params.width = rowWidth / 3;
            im_params.width = rowWidth / 3 - imageInset;
            fl_params.height = rowWidth / 3;
            im_params.height = rowWidth / 3 - imageInset;
            holder.fl.setLayoutParams(fl_params);
            holder.im.setLayoutParams(im_params);
            // Only the cell just past the last photo is the add button. It opens the picker for
            // this grid's row, not for the cell.
            if (picList.size() < 9 && position == picList.size()) {
                GlideApp.with(getMContext()).load(R.drawable.add_pic).into(holder.im);
                holder.imClose.setVisibility(View.GONE);
                holder.im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //选择照片功能
                        getPhoto(itemPosition);
                    }
                });
            } else {
                String path = picList.get(position);
                GlideApp.with(getMContext()).load("http://shop.example/" + path).placeholder(R.drawable.no_pic).into(holder.im);
                holder.imClose.setVisibility(View.VISIBLE);
                holder.im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //查看照片功能
                        showPic(path);
                    }
                });
                holder.imClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //删除照片
                        EvaInfo info = evaList.get(itemPosition);
                        List<String> picList = info.getPicList();
                        picList.remove(position);
                        info.setPicList(picList);
                        evaList.remove(itemPosition);
                        evaList.add(itemPosition, info);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return view;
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
}
