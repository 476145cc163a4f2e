/*
 * Shows the files of one folder as rows with a name, an optional video thumbnail and play, share
 * and delete buttons. The view holder catches clicks and long clicks on the three buttons and
 * forwards them, with the current adapter position, to a ClickListener set at bind time; that
 * listener tells the buttons apart by view id and opens a viewer, opens a share chooser or deletes
 * the file. Names are kept bare and joined with the folder path when used.
 */
package melvovia.edotor.allin.one;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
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

public class MyVideoRecyclerAdapter extends RecyclerView.Adapter<MyVideoRecyclerAdapter.MyFileViewHolder> {
    /**
     * This is the caller's own list object, so removeItem also shrinks the list that
     * MyFileActivity holds.
     */
    private ArrayList<String> fileNames = new ArrayList<>();
    String MIME_TYPE = "";
    String FILE_PATH = "";


    public MyVideoRecyclerAdapter(ArrayList<String> fileNames, String path, String type) {
        this.fileNames = fileNames;
        this.FILE_PATH = path;
        this.MIME_TYPE = type;
    }

    @Override
    public MyVideoRecyclerAdapter.MyFileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.my_video_recycler_item, viewGroup, false);
        return new MyFileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyVideoRecyclerAdapter.MyFileViewHolder holder, final int i) {
        // getName keeps only the part after the last separator; the entries are bare names, so
        // they show unchanged.
        holder.fileName.setText(new File(fileNames.get(i)).getName());

        // Only video folders get a thumbnail; for audio the image keeps the drawable from the
        // layout.
        if (MIME_TYPE.equals("video/mp4")) {
            // Decoded on the main thread during bind; it returns null when the file can't be read
            // as video, and the loading drawable is shown instead.
            Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(FILE_PATH + "/" + fileNames.get(i), MediaStore.Images.Thumbnails.MINI_KIND);
            if (bmThumbnail != null) {
                holder.thumbnail.setImageBitmap(bmThumbnail);
            } else {
                holder.thumbnail.setImageResource(R.drawable.loading);
            }
        }

        // A new listener is set on every bind; it uses the position given at click time rather
        // than the bound i, so rows shifted by a deletion still act on the right name.
        holder.setClickListener(new MyFileViewHolder.ClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                // Long clicks arrive here too, with isLongClick true, and do the same as short
                // clicks because the flag is ignored.
                if (v.getId() == R.id.play_button) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    Toast.makeText(holder.context, fileNames.get(position), Toast.LENGTH_SHORT).show();
                    String videoFilePath = FILE_PATH + "/" + fileNames.get(position);

                    File newFile = new File(videoFilePath);
                    // The file URI carries the MIME type chosen by MyFileActivity, so audio
                    // folders open in an audio player.
                    intent.setDataAndType(Uri.fromFile(newFile), MIME_TYPE);
                    holder.context.startActivity(intent);
                } else if (v.getId() == R.id.share_ring_button) {
                    String videoFilePath = FILE_PATH + "/" + fileNames.get(position);
                    File newFile = new File(videoFilePath);
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("video/*");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(newFile));
                    holder.context.startActivity(Intent.createChooser(sharingIntent, "share:"));

                } else if (v.getId() == R.id.delete_ring_button) {
                    deleteFile(position, holder.context);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return fileNames == null ? 0 : fileNames.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

    }



    public static class MyFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView fileName;
        ImageView playButton, shareButton, deleteButton, thumbnail;
        Context context;
        public ClickListener clickListener;

        MyFileViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.ringtone_name);
            playButton = itemView.findViewById(R.id.play_button);
            shareButton = itemView.findViewById(R.id.share_ring_button);
            thumbnail = itemView.findViewById(R.id.ringtone_photo);
            deleteButton = itemView.findViewById(R.id.delete_ring_button);
            context = itemView.getContext();

            playButton.setOnClickListener(this);
            playButton.setOnLongClickListener(this);
            shareButton.setOnClickListener(this);
            shareButton.setOnLongClickListener(this);
            deleteButton.setOnClickListener(this);
            deleteButton.setOnLongClickListener(this);
        }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while a row is being removed or is not laid out yet; such clicks
            // are dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onClick(v, getAdapterPosition(), false);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onClick(v, getAdapterPosition(), true);
            }
            // Returning true consumes the long click, so no short click follows it.
            return true;
        }

        //Interface to send callbacks...
        public interface ClickListener {
            public void onClick(View view, int position, boolean isLongClick);
        }

    }

    public void removeItem(int position) {
        // Removing by index shifts later names down; notifyItemRemoved updates only that row, and
        // later holders report their new positions through getAdapterPosition.
        fileNames.remove(position);
        notifyItemRemoved(position);
    }

    public void deleteFile(int position, Context context) {
        File targetLocationFolder = new File(FILE_PATH);

        // Recreates the folder if it has vanished since the list was read.
        if (!targetLocationFolder.exists())
            targetLocationFolder.mkdirs();

        File targetLocation = null;
        try {
            String fileName = fileNames.get(position);
            targetLocation = new File(targetLocationFolder, fileName);
            // If this throws, the row removal and the toast are skipped and the exception is only
            // printed.
            CommonMethods.deleteFile(targetLocation);
            removeItem(position);
            Toast.makeText(context, fileName + " Removed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scan reports the changed path to the media store so it can drop its entry; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(context, new String[]{targetLocation.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });


    }


}
