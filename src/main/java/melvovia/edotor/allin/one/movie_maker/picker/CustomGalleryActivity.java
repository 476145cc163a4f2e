/*
 * Loads every image path from the MediaStore into galleryList and shows them in a GridView,
 * keeping a second list of the picked items. A grid position equals the galleryList index, so the
 * click listener and the adapter both read galleryList by position. The click listener changes an
 * item's isSelected flag and its place in selectedList together, and the adapter reads the flag to
 * draw the highlight.
 */
package melvovia.edotor.allin.one.movie_maker.picker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.videoeditorteam.photovideoeditr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's images in a grid for Action.ACTION_MULTIPLE_PICK. Taps toggle images and OK
 * returns "all_path" in tap order.
 */
public class CustomGalleryActivity extends AppCompatActivity {

    /**
     * Every image row from the query, in ascending _ID order; filled once in onCreate before the
     * adapter is attached and not changed afterwards.
     */
    private final List<CustomGallery> galleryList = new ArrayList<>();
    /**
     * Picked items in the order they were tapped; an item is in this list exactly while its
     * isSelected flag is true.
     */
    private final List<CustomGallery> selectedList = new ArrayList<>();
    private GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);

        // Runs before the adapter is attached, so the first layout already sees the full list;
        // nothing calls notifyDataSetChanged after loading.
        loadImages();

        GridView gridGallery = findViewById(R.id.gridGallery);
        adapter = new GalleryAdapter();
        gridGallery.setAdapter(adapter);
        gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomGallery item = galleryList.get(position);
                // The flag and selectedList are updated in the same step so they stay in
                // agreement; a second tap removes the item, so an image never appears twice in the
                // result.
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    selectedList.add(item);
                } else {
                    selectedList.remove(item);
                }
                // Redraws the visible cells so the highlight follows the new flag.
                adapter.notifyDataSetChanged();
            }
        });

        Button btnGalleryOk = findViewById(R.id.btnGalleryOk);
        btnGalleryOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built from selectedList rather than by scanning galleryList, which
                // is what keeps tap order; with nothing picked, an empty array is returned.
                String[] allPath = new String[selectedList.size()];
                for (int i = 0; i < allPath.length; i++) {
                    allPath[i] = selectedList.get(i).sdcardPath;
                }
                setResult(RESULT_OK, new Intent().putExtra("all_path", allPath));
                finish();
            }
        });
    }

    private void loadImages() {
        // Only the DATA column, the file path, is read, sorted by _ID; a null cursor leaves
        // galleryList empty and the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID);
        if (cursor == null) {
            return;
        }
        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            CustomGallery item = new CustomGallery();
            item.sdcardPath = cursor.getString(dataColumn);
            galleryList.add(item);
        }
        cursor.close();
    }

    private class GalleryAdapter extends BaseAdapter {

        /**
         * Cell height is 110 dp converted to pixels once per adapter: at a density of 2.0 that is
         * 220 px, and the 4 dp border gives 8 px of padding on each side.
         */
        private final int size = (int) (110 * getResources().getDisplayMetrics().density);
        private final int border = (int) (4 * getResources().getDisplayMetrics().density);

        @Override
        public int getCount() {
            return galleryList.size();
        }

        @Override
        public CustomGallery getItem(int position) {
            return galleryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already has its size, scale type and padding, so these are set only
            // when a new ImageView is made.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(CustomGalleryActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(border, border, border, border);
            }
            CustomGallery item = getItem(position);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of the width and height, so a 4000 x 3000 photo loads as about
            // 500 x 375.
            options.inSampleSize = 8;
            // Image and background are both set on every bind, so a recycled cell never keeps the
            // previous item's picture or highlight; a file that cannot be decoded gives null and
            // an empty cell.
            imageView.setImageBitmap(BitmapFactory.decodeFile(item.sdcardPath, options));
            imageView.setBackgroundColor(item.isSelected ? Color.rgb(0xFF, 0x6F, 0x00) : Color.TRANSPARENT);
            return imageView;
        }
    }
}
