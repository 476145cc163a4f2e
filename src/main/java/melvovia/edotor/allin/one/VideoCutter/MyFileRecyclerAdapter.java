/*
 * Shows the video files under Cut_Video on external storage in a RecyclerView, one row per name
 * with a thumbnail decoded from the file. The holder forwards taps on its share, delete, name and
 * play views to a listener that each bind installs. That listener builds the path as FILE_PATH
 * plus the name at the holder's current adapter position. It then opens a share chooser, opens a
 * viewer, or deletes the file and removes the row. The adapter keeps the caller's list object, so
 * removals change that list too.
 */
package melvovia.edotor.allin.one.VideoCutter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.videoeditorteam.photovideoeditr.R;

import melvovia.edotor.allin.one.util.CommonMethods;

import java.io.File;
import java.util.ArrayList;

public class MyFileRecyclerAdapter extends RecyclerView.Adapter<MyFileRecyclerAdapter.CutVideoViewHolder> {

    String MIME_TYPE = "video/mp4";
    /**
     * The constructor replaces this empty list with the caller's own list, not a copy.
     */
    private ArrayList<String> videoNames = new ArrayList<>();
    /**
     * Ends with a slash, so names join directly, e.g. "a.mp4" gives ".../Cut_Video/a.mp4".
     */
    String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Cut_Video/";

    public MyFileRecyclerAdapter(ArrayList<String> videoNames) {
        this.videoNames = videoNames;
    }

    @Override
    public CutVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.my_video_recycler_item, parent, false);
        return new CutVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CutVideoViewHolder holder, final int position) {
        // A frame is decoded on every bind. If no thumbnail can be made, the row shows the
        // layout's placeholder again.
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(FILE_PATH + videoNames.get(position), MediaStore.Video.Thumbnails.MINI_KIND);
        if (bmThumbnail != null) {
            holder.videoThumbnail.setImageBitmap(bmThumbnail);
        } else {
            holder.videoThumbnail.setImageResource(R.drawable.loading);
        }

        holder.videoName.setText(videoNames.get(position));
        // Recycled holders get a new listener on each bind. Its position parameter shadows the
        // bound one, so actions use the position at tap time, which stays right after earlier rows
        // were removed and later rows shifted up.
        holder.setClickListener(new CutVideoViewHolder.ClickListener() {

            public void onClick(View v, int position, boolean isLongClick) {


                // Dispatch goes by the id of the tapped view. Each branch acts only on short taps.
                if (v.getId() == R.id.share_ring_button) {
                    if (!isLongClick) {
                        String videoFilePath = FILE_PATH + videoNames.get(position);
                        File videoFile = new File(videoFilePath);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("video/*");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Title");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                        holder.context.startActivity(Intent.createChooser(sharingIntent, "share:"));
                    }

                } else if (v.getId() == R.id.delete_ring_button) {
                    if (!isLongClick) {
                        // Removes both the file and the row, so positions of later rows drop by
                        // one.
                        deleteVideo(position, holder.context);
                    }
                } else if (v.getId() == R.id.ringtone_name || v.getId() == R.id.play_button) {
                    if (!isLongClick) {

                        // Shows the file name before handing the file to a viewer with MIME_TYPE.
                        Toast.makeText(holder.context, videoNames.get(position), Toast.LENGTH_SHORT).show();
                        String videoFilePath = FILE_PATH + videoNames.get(position);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        File file = new File(videoFilePath);
                        intent.setDataAndType(Uri.fromFile(file), MIME_TYPE);
                        holder.context.startActivity(intent);
                    }
                }
            }

        });

    }

    /**
     * Follows the list size, so after removeItem it is one lower, matching notifyItemRemoved.
     */
    public int getItemCount() {
        return videoNames.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class CutVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener ,View.OnLongClickListener{

        TextView videoName;
        ImageView shareButton;
        ImageView deleteButton;
        ImageView playButton;
        ImageView videoThumbnail;
        /**
         * The context of this holder's own view.
         */
        public Context context;
        public ClickListener clickListener;

        /**
         * Child views are looked up once per holder and reused on every later bind.
         */
        CutVideoViewHolder(View itemView) {
            super(itemView);
            shareButton = itemView.findViewById(R.id.share_ring_button);
            deleteButton = itemView.findViewById(R.id.delete_ring_button);
            videoName = itemView.findViewById(R.id.ringtone_name);
            videoThumbnail = itemView.findViewById(R.id.ringtone_photo);
            playButton = itemView.findViewById(R.id.play_button);
            context = itemView.getContext();
            // Only these four views forward clicks; the thumbnail gets no listener here.
            shareButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            videoName.setOnClickListener(this);
            playButton.setOnClickListener(this);

        }


        public interface ClickListener {
            void onClick(View view, int position, boolean isLongClick);
        }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {

            // This relies on setClickListener having run, which onBindViewHolder does on every
            // bind. A row already removed but not yet laid out has no position and ignores taps.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onClick(v, getAdapterPosition(), false);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Reports a long tap and returns true to consume it.
            clickListener.onClick(v, getAdapterPosition(), true);
            return true;

        }
        }








    /**
     * Builds the path from the name before removeItem, since removal drops that name from the
     * list. Then it deletes the file, updates the row and rescans the path.
     */
    public void deleteVideo(final int position, final Context context) {
        Log.d("jordan", "deleteVideo " + FILE_PATH + videoNames.get(position));
        final File videoFile = new File(FILE_PATH + videoNames.get(position));
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }
        CommonMethods.deleteFile(videoFile);
        removeItem(position);
        // Shows the index, not the name; deleting the third row shows "Removed 2".
        Toast.makeText(context, "Removed " + position, Toast.LENGTH_SHORT).show();
        // Asks the media scanner to re-examine the path so the media store can reflect the change.
        // The completion callback does nothing.
        MediaScannerConnection.scanFile(context,
                new String[]{videoFile.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * The list must change before notifyItemRemoved so count and positions agree. For three names,
     * removing index 1 leaves a count of 2, and the old index 2 moves to 1.
     */
    public void removeItem(int position) {
        videoNames.remove(position);
        notifyItemRemoved(position);
    }
}
