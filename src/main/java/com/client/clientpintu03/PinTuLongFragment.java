/*
 * Builds a long montage from up to nine device photos. A four-column grid lists the photos found
 * by GetAllPhotoTask. Each selection posts message 120 so that fetchBitmap loads a 300x300
 * thumbnail, and each finished load appends the path to selectedPath and posts 119 to redraw the
 * horizontal preview strip. The unselect listener, the cancel button and the preview strip all
 * work on the same collections: selectedPath, bitmaps and arrayBitmaps. The OK button decodes
 * every selected path again and hands the list, the chosen orientation and the ARGB background
 * colour to ImageUtils.montagePhotos on a worker thread, which reports back through mHandle with
 * codes 17 to 20, saves a timestamped JPEG, registers it with the media store and opens
 * ShowMontagePhotoActivity. Photos are listed only once both storage permissions are granted,
 * either at view creation or in the permission result.
 */
package com.client.clientpintu03;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landalia.pluginmain.commonui.dialog.SpotsDialog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaopo.flying.poiphoto.GetAllPhotoTask;
import com.xiaopo.flying.poiphoto.PhotoManager;
import com.xiaopo.flying.poiphoto.datatype.Photo;
import com.xiaopo.flying.poiphoto.ui.adapter.PhotoAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PinTuLongFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "PinTuLongFragment";
    private RecyclerView imgList;
    private RecyclerView photoList;
    private View btnOK;
    private TextView txtPath;
    private TextView btnMontage;
    private ImageView imgShowColor;
    /**
     * alpha, red, green and blue hold the committed background colour, each 0 to 255; initView
     * resets them to opaque white, otherwise only the colour dialog's OK changes them, and the
     * worker thread reads them when the montage starts.
     */
    private int alpha;
    private int red;
    private int green;
    private int blue;
    /**
     * Paths in the order their thumbnails finished loading, which need not be the order they were
     * tapped; this order drives both the preview strip and the montage.
     */
    private ArrayList<String> selectedPath = new ArrayList<>();
    /**
     * Thumbnails added alongside selectedPath; whether this list is empty decides if the cancel
     * button leaves the screen or clears the selection.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private MyHandler myHandler;
    /**
     * Path-to-thumbnail index for bitmaps; an entry is added only when a load succeeds.
     */
    private ArrayMap<String, Bitmap> arrayBitmaps = new ArrayMap<>();
    private RadioButton radioButtonHorizontal;
    private RadioButton radioButtonVertical;
    private SpotsDialog mProgressDialog;
    /**
     * Also walked in onDestroy to cancel loads still in flight.
     */
    private List<Target> targets = new ArrayList<>();
    private Activity activity;
    /**
     * Screen width in pixels, read in onCreateView and used as both sides of the square resize
     * bound in the extra fetch made on selection.
     */
    private int deviceWidth;
    private ImageListAdapter imageListAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread
     * creating the fragment; the montage thread posts status codes here instead of touching the
     * dialog, toasts or txtPath itself.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 17 opens the progress dialog while the montage thread runs; 18, 19 and 20 close it.
                case 17:
                    mProgressDialog.show();
                    break;
                case 18:
                    // msg.obj carries the saved file path set by the worker thread.
                    txtPath.setText(getString(R.string.pic_save_path) + msg.obj.toString());
                    mProgressDialog.dismiss();
                    break;
                case 19:
                    Toast.makeText(activity, getString(R.string.error_out_memory), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    break;
                case 20:
                    Toast.makeText(activity, getString(R.string.error_save), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化视图
     *
     * @param view
     */
    private void initView(View view) {
        // Opaque white, the same values the picker's White preset sets.
        alpha = 255;
        red = 255;
        green = 255;
        blue = 255;

        imgList = (RecyclerView) view.findViewById(R.id.img_list);
        photoList = (RecyclerView) view.findViewById(R.id.pintu_long_photo_list);
        // Horizontal layout makes the selected-image preview a single scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgList.setLayoutManager(manager);
        imageListAdapter = new ImageListAdapter();
        imgList.setAdapter(imageListAdapter);

        photoAdapter = new PhotoAdapter();
        photoAdapter.setMaxCount(9);
        photoAdapter.setSelectedResId(R.drawable.photo_selected_shadow);
        photoList.setAdapter(photoAdapter);
        photoList.setLayoutManager(new GridLayoutManager(activity, 4));

        photoAdapter.setOnPhotoSelectedListener(new PhotoAdapter.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(Photo photo, int position) {
                // Loading is not started inside this callback but posted as message 120, so
                // MyHandler calls fetchBitmap after the callback returns.
                Message message = Message.obtain();
                message.what=120;
                message.obj=photo.getPath();
                myHandler.sendMessage(message);
                // A second request at device width with memory caching turned off; nothing in this
                // class reads its result.
                Picasso.with(activity).load("file:///"+photo.getPath()).resize(deviceWidth,deviceWidth).centerInside()
                        .memoryPolicy(MemoryPolicy.NO_CACHE).fetch();

            }
        });

        photoAdapter.setOnPhotoUnSelectedListener(new PhotoAdapter.OnPhotoUnSelectedListener() {
            @Override
            public void onPhotoUnSelected(Photo photo, int position) {
                // The path key finds the exact Bitmap so the same object can be removed from the
                // list; a photo unselected before its load finished finds nothing, so its load,
                // tagged with the path, is cancelled.
                Picasso.with(activity).cancelTag(photo.getPath());
                Bitmap bitmap = arrayBitmaps.remove(photo.getPath());
                bitmaps.remove(bitmap);
                // Dropping the path shrinks getItemCount, so the strip loses that item on the
                // notify below.
                selectedPath.remove(photo.getPath());
                imageListAdapter.notifyDataSetChanged();
            }
        });

        photoAdapter.setOnSelectedMaxListener(new PhotoAdapter.OnSelectedMaxListener() {
            @Override
            public void onSelectedMax() {
                Toast.makeText(activity, "装不下了～", Toast.LENGTH_SHORT).show();
            }
        });

        txtPath = (TextView) view.findViewById(R.id.tv_path);
        // 初始化拼图完成按钮
        btnOK = view.findViewById(R.id.btn_ok);

        // Both the OK button and the colour swatch route to this fragment's onClick, which tells
        // them apart by view id.
        btnOK.setOnClickListener(this);
        txtPath = (TextView) view.findViewById(R.id.tv_path);
        imgShowColor = (ImageView) view.findViewById(R.id.img_show_color);
        // The swatch shows the committed colour and is repainted only by the colour dialog's OK.
        imgShowColor.setBackgroundColor(Color.argb(alpha, red, green, blue));
        imgShowColor.setOnClickListener(this);
        radioButtonHorizontal = (RadioButton) view.findViewById(R.id.radio_btn_horizontal);
        radioButtonVertical = (RadioButton) view.findViewById(R.id.radio_btn_vertical);

        mProgressDialog = new SpotsDialog(activity);
        // Not cancelable, so the dialog stays up until a 18, 19 or 20 message dismisses it.
        mProgressDialog.setCancelable(false);

        ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no thumbnail loaded the button backs out of the screen; otherwise the first
                // press clears the selection and a second press leaves.
                if (bitmaps == null || bitmaps.size() == 0) {
                    activity.onBackPressed();
                } else {
                    arrayBitmaps.clear();
                    bitmaps.clear();
                    selectedPath.clear();
                    photoAdapter.reset();
                    // Message 119 redraws the strip, which is now empty because selectedPath was
                    // cleared.
                    myHandler.sendEmptyMessage(119);
                }
            }
        });
    }

    private void loadPhoto() {
        new GetAllPhotoTask() {
            @Override
            protected void onPostExecute(List<Photo> photos) {
                super.onPostExecute(photos);
                // onPostExecute delivers the task's photo list to the grid adapter.
                photoAdapter.refreshData(photos);
            }
        }.execute(new PhotoManager(activity));
    }

    /**
     * Reached through message 119 from MyHandler; the strip reads selectedPath directly, so a full
     * notify is enough.
     */
    private void refreshLayout() {
        imageListAdapter.notifyDataSetChanged();
    }

    /**
     * Opens an ARGB picker seeded with the committed colour. The bars only repaint the dialog's
     * own preview; the fields and the main swatch change only on OK, so Cancel leaves the previous
     * colour in force and the next opening starts from it.
     */
    private void showDialogColorPicker(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View viewDialog = LayoutInflater.from(activity).inflate(R.layout.color_picker_dialog, null);
        builder.setView(viewDialog);
        final SeekBar seekBarR, seekBarG, seekBarB, seekBarA;
        seekBarA = (SeekBar) viewDialog.findViewById(R.id.seek_bar_a);
        seekBarR = (SeekBar) viewDialog.findViewById(R.id.seek_bar_r);
        seekBarG = (SeekBar) viewDialog.findViewById(R.id.seek_bar_g);
        seekBarB = (SeekBar) viewDialog.findViewById(R.id.seek_bar_b);

        final TextView tvR, tvG, tvB, tvA;
        tvR = (TextView) viewDialog.findViewById(R.id.tv_r);
        tvG = (TextView) viewDialog.findViewById(R.id.tv_g);
        tvB = (TextView) viewDialog.findViewById(R.id.tv_b);
        tvA = (TextView) viewDialog.findViewById(R.id.tv_a);

        final ImageView imgPopShowColor;
        imgPopShowColor = (ImageView) viewDialog.findViewById(R.id.img_show_color);

        RadioButton btnWhite = (RadioButton) viewDialog.findViewById(R.id.radio_white);
        RadioButton btnBlack = (RadioButton) viewDialog.findViewById(R.id.radio_black);
        RadioButton btnTransparent = (RadioButton) viewDialog.findViewById(R.id.radio_transparent);

        // Each preset only moves the bars, and the bar listeners then repaint the preview and
        // labels: white is 255 on all four, black is alpha 255 with zero channels, and transparent
        // is all zero.
        btnWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarA.setProgress(255);
                seekBarB.setProgress(255);
                seekBarG.setProgress(255);
                seekBarR.setProgress(255);
            }
        });

        btnBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarA.setProgress(255);
                seekBarB.setProgress(0);
                seekBarG.setProgress(0);
                seekBarR.setProgress(0);
            }
        });

        btnTransparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarA.setProgress(0);
                seekBarB.setProgress(0);
                seekBarG.setProgress(0);
                seekBarR.setProgress(0);
            }
        });

        // The maximum is raised before the progress is set because SeekBar defaults to a maximum
        // of 100, which would clamp a stored 255 to 100.
        seekBarA.setMax(255);
        seekBarR.setMax(255);
        seekBarG.setMax(255);
        seekBarB.setMax(255);

        // These run before any listener is attached, so they update no label and no preview; the
        // preview is coloured once just below.
        seekBarA.setProgress(this.alpha);
        seekBarB.setProgress(this.blue);
        seekBarG.setProgress(this.green);
        seekBarR.setProgress(this.red);

        int color = Color.argb(seekBarA.getProgress(), seekBarR.getProgress()
                , seekBarG.getProgress(), seekBarB.getProgress());
        imgPopShowColor.setBackgroundColor(color);

        // Every bar listener rebuilds the colour from all four bars, so the preview is right
        // whichever bar moved; for example A=128, R=255, G=0, B=0 gives a half-transparent red.
        seekBarA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isTrack) {
                tvA.setText(progress + "");
                int color = Color.argb(seekBarA.getProgress(), seekBarR.getProgress()
                        , seekBarG.getProgress(), seekBarB.getProgress());
                imgPopShowColor.setBackgroundColor(color);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isTrack) {
                tvR.setText(progress + "");
                int color = Color.argb(seekBarA.getProgress(), seekBarR.getProgress()
                        , seekBarG.getProgress(), seekBarB.getProgress());
                imgPopShowColor.setBackgroundColor(color);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isTrack) {
                tvG.setText(progress + "");
                int color = Color.argb(seekBarA.getProgress(), seekBarR.getProgress()
                        , seekBarG.getProgress(), seekBarB.getProgress());
                imgPopShowColor.setBackgroundColor(color);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                tvB.setText(progress + "");
                int color = Color.argb(seekBarA.getProgress(), seekBarR.getProgress()
                        , seekBarG.getProgress(), seekBarB.getProgress());
                imgPopShowColor.setBackgroundColor(color);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Commits the four bars into the fields the worker thread reads.
                alpha = seekBarA.getProgress();
                red = seekBarR.getProgress();
                green = seekBarG.getProgress();
                blue = seekBarB.getProgress();
                int color = Color.argb(alpha, red, green, blue);
                imgShowColor.setBackgroundColor(color);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Loads a 300x300 RGB_565 thumbnail for the preview strip; on failure nothing is added and the
     * target is released.
     */
    public void fetchBitmap(final String path) {
        Log.d(TAG, "fetchBitmap: ");
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                Log.d(TAG, "onBitmapLoaded: ");
                // State changes only on success, so selectedPath never gains a path whose
                // thumbnail failed to load.
                arrayBitmaps.put(path, bitmap);
                bitmaps.add(bitmap);
                selectedPath.add(path);
                // 119 makes MyHandler call refreshLayout.
                myHandler.sendEmptyMessage(119);
                // Picasso keeps Targets only weakly, so each one is held in targets until it has
                // delivered or failed.
                targets.remove(this);
                Log.i(TAG, "onBitmapLoaded: selectedPath is " + selectedPath.toString());
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                targets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.with(activity).load("file:///" + path).resize(300, 300).centerInside()
                .config(Bitmap.Config.RGB_565).tag(path).into(target);
        targets.add(target);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button and the swatch are registered with this listener.
        if (v.getId() == R.id.btn_ok) {
            // An empty selection stops here with a toast, so montagePhotos never receives an empty
            // list.
            if (selectedPath.size() == 0) {
                Toast.makeText(activity, getString(R.string.please_choose_pic), Toast.LENGTH_SHORT).show();
                return;
            }
            // This local list shadows the thumbnail field and holds one bitmap per path from
            // ImageUtils.getBitmapByPath, fetched on the calling thread in selectedPath order; the
            // 300x300 thumbnails are not passed to the montage.
            final List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < selectedPath.size(); i++) {
                Bitmap bitmap = ImageUtils.getBitmapByPath(selectedPath.get(i));
                bitmaps.add(bitmap);
            }

            // Vertical only when its radio button is checked; anything else, including neither
            // being checked, gives HORIZONTION.
            final MontageOrientation orientation = radioButtonVertical.isChecked() ? MontageOrientation.VERTICAL : MontageOrientation.HORIZONTION;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 17;
                    mHandle.sendMessage(msg);
                    Bitmap imgResult = null;
                    boolean flag = false;    //标识是否发生错误
                    try {
                        // Color.argb packs the fields as read at this moment; with the defaults it
                        // is opaque white, 0xFFFFFFFF.
                        imgResult = ImageUtils.montagePhotos(mHandle, bitmaps, orientation,
                                Color.argb(alpha, red, green, blue));
                    } catch (Exception e) {
                        // Any exception from the montage is reported as code 19, the out-of-memory
                        // toast, and flag skips saving.
                        msg = new Message();
                        msg.what = 19;
                        mHandle.sendMessage(msg);
                        flag = true;
                    }
                    if (!flag) {
                        // The HH pattern is the 24-hour clock, e.g. 20240101130203.jpg.
                        String title = DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".jpg";
                        String path = Environment.getExternalStorageDirectory() +
                                File.separator + getString(R.string.app_name) + File.separator + title;
                        // path is never null here, so the guard only checks imgResult; a failed
                        // save ends here with message 20, and a montage that ran out of memory
                        // ends here too, montagePhotos having sent message 19.
                        if (imgResult != null && path != null) {
                            try {
                                // Quality 100 is passed to saveImageToSD; a failure there sends 20
                                // and ends the thread before the media store is touched.
                                ImageUtils.saveImageToSD(activity, path, imgResult, 100);
                            } catch (Exception e) {
                                Log.i(TAG, e.getMessage());
                                mHandle.sendEmptyMessage(20);
                                return;
                            }
                        } else {
                            return;
                        }
                        File file = new File(path);
                        try {
                            // Registers the saved file with the media store under the timestamp
                            // title; only running out of memory here is reported, with 19, and
                            // flag then keeps the viewer from opening, while other failures are
                            // only logged.
                            MediaStore.Images.Media.insertImage(activity.getApplicationContext().getContentResolver(),
                                    file.getAbsolutePath(), title, null);
                        } catch (OutOfMemoryError e) {
                            msg = new Message();
                            msg.what = 19;
                            mHandle.sendMessage(msg);
                            flag = true;
                        } catch (Exception e) {
                            Log.i(TAG, "run: e" + e.getMessage());
                        }
                        // 最后通知图库更新

                        activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + file.getAbsolutePath())));
                        // 18 is sent even after an out-of-memory 19 from the media store, so the
                        // saved path is shown either way.
                        msg = new Message();
                        msg.what = 18;
                        msg.obj = path;
                        mHandle.sendMessage(msg);

                        if (!flag) {
                            // Started from the worker thread, with the saved path passed as the
                            // imgPath extra.
                            Intent intent = new Intent(activity, ShowMontagePhotoActivity.class);
                            intent.putExtra("imgPath", path);
                            startActivity(intent);
                        }
                    }
                }
            }).start();
        }
        if (v.getId() == R.id.img_show_color) {
            showDialogColorPicker(v);
        }

    }

    /**
     * Holds the fragment only through a WeakReference, so queued 119 and 120 messages do not by
     * themselves keep the fragment reachable; onDestroy also removes them.
     */
    private static class MyHandler extends Handler {

        private WeakReference<PinTuLongFragment> mReference;


        MyHandler(PinTuLongFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 119) {
                // 119 redraws the preview strip; 120 starts a thumbnail load for the path in
                // msg.obj.
                mReference.get().refreshLayout();
            }else if(msg.what==120){
                mReference.get().fetchBitmap((String) msg.obj);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pin_tu_long, container, false);

        // activity is cached here and used by initView, every listener and the worker thread, so
        // it must be set before initView runs.
        activity = getActivity();

        //初始化MyHandler
        myHandler = new MyHandler(this);

        deviceWidth = getResources().getDisplayMetrics().widthPixels;

        // Photos are listed now only if both storage permissions are already held; otherwise a
        // request with code 110 is made and onRequestPermissionsResult decides.
        if(ActivityCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                ||ActivityCompat. checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},110);
        }else {
            loadPhoto();
        }
        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending thumbnail loads and their messages are dropped first, so none reaches the
        // collections nulled below.
        for (Target target : targets) {
            Picasso.with(activity).cancelRequest(target);
        }
        // A null argument removes every pending message and callback on myHandler.
        myHandler.removeCallbacksAndMessages(null);
        arrayBitmaps.clear();
        arrayBitmaps = null;
        bitmaps.clear();
        bitmaps = null;
    }

    /**
     * Preview strip adapter with one item per entry of selectedPath, in that order.
     */
    class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHold> {

        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHold(LayoutInflater.from(activity).inflate(R.layout.item_image_list, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHold holder, int position) {
            // Each bind decodes the file at the path into the item background through
            // createFromPath rather than reusing the thumbnail held in bitmaps.
            holder.imageView.setBackground(BitmapDrawable.createFromPath(selectedPath.get(position)));
        }

        @Override
        public int getItemCount() {
            return selectedPath.size();
        }

        class MyViewHold extends RecyclerView.ViewHolder {
            ImageView imageView;

            public MyViewHold(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image_item);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results follow the order of the request array, so index 0 is write and index 1 is read
        // storage; a denial, or a result with fewer than two entries, loads no photos.
        if(requestCode==110&&grantResults.length>=2&&grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
            loadPhoto();
        }
    }
}
