/*
 * Binds VideoBean rows to item_movie views and keeps one shared reference, playing, to the last
 * VideoView started. Each row's click first pauses that view, then loads and starts its own, so
 * after a tap at most one row plays. videoPause() lets the host stop that row from outside.
 */
package yh.xx.chessmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.bean.VideoBean;

/**
 * One row a video: its title above a VideoView. A tap plays that video and pauses the one that
 * played before; videoPause() pauses the one playing or still loading.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {
    private final Context context;
    private final List<VideoBean> list;
    /**
     * Null until the first tap; afterwards it still points at the last started view, even once
     * paused.
     */
    private VideoView playing;

    public MovieAdapter(Context context, List<VideoBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // The listener is set again on every bind, so a recycled view always plays the bean now at
        // its position.
        holder.itemView.setOnClickListener(v -> {
            // Tapping the row already playing pauses it, then setVideoPath starts it again from
            // the beginning.
            videoPause();
            holder.video.setVideoPath(bean.getVideoUrl());
            holder.video.start();
            playing = holder.video;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void videoPause() {
        // pause() also stops a video that is still preparing, which isPlaying() reports as false.
        if (playing != null) {
            playing.pause();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final VideoView video;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            video = itemView.findViewById(R.id.video_view);
        }
    }
}
