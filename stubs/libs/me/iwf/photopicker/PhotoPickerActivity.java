// Stand-in for PhotoPicker 0.9.x (me.iwf.photopicker): not served on the registry.
// Lists the images in the device's Pictures folder (and its sub-folders, newest first) in a grid
// built in code; a tap chooses or drops an image, up to the count given; "完成" returns the chosen
// paths under PhotoPicker.KEY_SELECTED_PHOTOS. Paths chosen before stay listed first.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Finds images by walking the public Pictures folder on disk with File.listFiles, whereas the
 * library reads every image on the device through MediaStore and lets the user switch between
 * albums, so images outside Pictures never appear in this stub.
 */
public class PhotoPickerActivity extends Activity {
    private static final int COLUMNS = 3;

    private final List<String> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private int maxCount;
    private int cellSize;
    private TextView tv_title;
    private BaseAdapter adapter;
    private final LruCache<String, Bitmap> thumbs = new LruCache<>(60);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        ArrayList<String> original = intent.getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        selected = original == null ? new ArrayList<String>() : new ArrayList<>(original);
        photos.addAll(selected);
        for (File file : listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))) {
            if (!photos.contains(file.getAbsolutePath())) {
                photos.add(file.getAbsolutePath());
            }
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(48, 48, 48));
        tv_title = new TextView(this);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(18);
        tv_title.setPadding(24, 0, 0, 0);
        bar.addView(tv_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btn_done = new Button(this);
        btn_done.setText("完成");
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
                finish();
            }
        });
        bar.addView(btn_done);
        root.addView(bar);

        if (photos.isEmpty()) {
            TextView tv_empty = new TextView(this);
            tv_empty.setText("没有图片");
            tv_empty.setGravity(Gravity.CENTER);
            root.addView(tv_empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            GridView grid = new GridView(this);
            grid.setNumColumns(COLUMNS);
            adapter = new PhotoGridAdapter();
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap always chooses or drops the image, and the preview flag set on the
                    // builder is never read; the library instead opens a full-size preview on a
                    // tap when preview is enabled.
                    toggle(photos.get(position));
                }
            });
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        updateTitle();
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        tv_title.setText("选择图片 " + selected.size() + "/" + maxCount);
    }

    /**
     * The image files under dir, newest first.
     */
    static List<File> listImages(File dir) {
        List<File> images = new ArrayList<>();
        collect(dir, images);
        File[] sorted = images.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return Arrays.asList(sorted);
    }

    private static void collect(File dir, List<File> images) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                collect(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                images.add(file);
            }
        }
    }

    /**
     * Decodes the image at path scaled down by powers of two to about size pixels; null when it
     * cannot be read.
     */
    static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (size > 0 && Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PhotoPickerActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                TextView mark = new TextView(PhotoPickerActivity.this);
                mark.setText("✓");
                mark.setTextColor(Color.WHITE);
                mark.setTextSize(18);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(Color.rgb(0, 150, 136));
                int markSize = cellSize / 4;
                cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            }
            String path = photos.get(position);
            Bitmap thumb = thumbs.get(path);
            if (thumb == null) {
                thumb = decode(path, cellSize);
                if (thumb != null) {
                    thumbs.put(path, thumb);
                }
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            image.setImageBitmap(thumb);
            boolean chosen = selected.contains(path);
            image.setAlpha(chosen ? 0.6f : 1f);
            cell.getChildAt(1).setVisibility(chosen ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
