/*
 * Feeds a RecyclerView grid of other apps: each cell shows a logo that Glide loads from the
 * more-apps base URL plus the entry's logo path, and tapping the cell opens the entry's link with
 * whatever app the system picks.
 */
package melvovia.edotor.allin.one;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.videoeditorteam.photovideoeditr.R;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MyViewHolder> {

    ArrayList<MoreAppData> mMoreAppData = null;
    Context context;

    public MoreAppAdapter(ArrayList<MoreAppData> moreAppDatas, Context context) {
        this.mMoreAppData = moreAppDatas;
        this.context = context;
    }

    @Override
    public MoreAppAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid, parent, false);
        return new MoreAppAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The logo value is a path relative to CC.BASE_URL; the loading drawable shows until the
        // image arrives and then fades out.
        Glide.with(context)
                .load(CC.BASE_URL + mMoreAppData.get(position).getLogo())
                .placeholder(R.drawable.loading)
                .crossFade()
                .into(holder.moreAppThumbnail);

        holder.moreAppThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is parsed as a URI and opened with ACTION_VIEW in the browsable
                // category; startActivity throws ActivityNotFoundException if no app can handle
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMoreAppData.get(position).getLink()));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; MoreApps always passes a newly built one.
        return mMoreAppData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView moreAppThumbnail;

        public MyViewHolder(View view) {
            super(view);
            moreAppThumbnail = view.findViewById(R.id.more_app_thumbnail);
        }
    }
}
