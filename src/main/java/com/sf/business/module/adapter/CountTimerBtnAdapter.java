/*
 * Shows a row of tag buttons, some of which count down to an absolute deadline before showing
 * their normal label. onBindViewHolder starts a CountDownTimer per holder for tags with a positive
 * countDownTime, cancelling any timer the holder already had. Ticks swap in the countdown text,
 * colour and background, and finishing restores the tag's normal look. Timers are also kept in a
 * map keyed by the text view's hash, so cancelAllTimers can stop those still running. Clicks are
 * debounced and passed to the listener, but the "亮灯" tag only reports a click once its deadline
 * has passed.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.CountTimerTagEntity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;

import app.util2.ViewUtils;

import java.util.List;

public class CountTimerBtnAdapter extends RecyclerView.Adapter<CountTimerBtnAdapter.CountTimerViewHolder> {

    private LayoutInflater inflater;
    /**
     * Protected so subclasses using another layout through getLayoutResId can read the same tags.
     */
    protected List<CountTimerTagEntity> tags;
    /**
     * Keyed by the text view's hashCode, so rebinding the same view replaces its entry rather than
     * adding one.
     */
    private SparseArray<CountDownTimer> timers = new SparseArray<>();

    private CountTimerBtnAdapter.OnTagClickListener listener;

    public CountTimerBtnAdapter(Context context, List<CountTimerTagEntity> tags) {
        inflater = LayoutInflater.from(context);
        this.tags = tags;
    }

    /**
     * Cancels every stored timer but leaves the entries in the map. Timers the holders hold are
     * stopped because they are the same objects.
     */
    public void cancelAllTimers() {
        if (timers == null) {
            return;
        }
        for (int i = 0; i < timers.size(); i++) {
            CountDownTimer timer = timers.get(timers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Subclasses may override this with another layout. The count view is optional, which is why
     * binding checks it for null.
     */
    protected int getLayoutResId() {
        return R.layout.adapter_special_item;
    }

    @Override
    public int getItemCount() {
        return tags != null ? tags.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CountTimerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CountTimerTagEntity tag = tags.get(position);
        holder.listener = listener;
        holder.position = position;
        holder.tagName = tag.tagName;
        holder.textView.setTypeface(Typeface.defaultFromStyle(tag.bold ? Typeface.BOLD : Typeface.NORMAL));
        if (holder.countView != null) {
            // A count of 0 or less hides the badge, but its text is still updated.
            holder.countView.setVisibility(tag.countNum > 0 ? View.VISIBLE : View.GONE);
            holder.countView.setText(String.valueOf(tag.countNum));
        }
        if (tag.countDownTime > 0) {
            // A recycled holder may still be running a timer for another tag, so that timer is
            // cancelled before a new one is started.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }

            // countDownTime is an absolute time in milliseconds, so the timer runs for the time
            // left until it. A deadline already in the past gives a non-positive length, and the
            // timer finishes at once, showing the normal label.
            holder.countDownTimer = new CountDownTimer(tag.countDownTime - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down. For example, 4500 ms left shows the
                    // countdown text followed by 4S.
                    holder.textView.setText(tag.countTimerTextColorText + millisUntilFinished / 1000 + "S");
                    holder.textView.setTextColor(ViewUtils.getColor3(tag.countTimerTextColor));
                    holder.textView.setBackgroundResource(tag.countTimerBackground);
                }

                @Override
                public void onFinish() {
                    holder.textView.setText(tag.tagName);
                    holder.textView.setTextColor(ViewUtils.getColor3(tag.textColor));
                    holder.textView.setBackgroundResource(tag.background);
                }
            }.start();

            timers.put(holder.textView.hashCode(), holder.countDownTimer);

        } else {
            // Tags with no deadline drop any inherited timer, so a recycled view is not switched
            // back to a countdown look later.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
                holder.countDownTimer = null;
            }
            holder.textView.setText(tag.tagName);
            holder.textView.setTextColor(ViewUtils.getColor3(tag.textColor));
            holder.textView.setBackgroundResource(tag.background);
        }
        holder.textView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (listener != null) {
                    // listener and tag are read when clicked. Tags other than "亮灯" report every
                    // debounced click, even during a countdown.
                    switch (tag.tagName) {
                        case "亮灯":
                            // only clickable once the countdown has finished
                            if ((tag.countDownTime - System.currentTimeMillis()) <= 0 && holder.textView.getText().equals(tag.tagName)) {
                                listener.onTagClick(position, tag.tagName);
                            }
                            break;
                        default:
                            listener.onTagClick(position, tag.tagName);
                            break;
                    }
                }
            }
        });
    }

    @Override
    @NonNull
    public CountTimerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutResId(), parent, false);
        return new CountTimerBtnAdapter.CountTimerViewHolder(v);
    }

    public void setListener(CountTimerBtnAdapter.OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bound position and the tag's name for each reported click.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String tagName);
    }

    static class CountTimerViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        TextView countView;
        OnTagClickListener listener;
        int position;
        String tagName;
        CountDownTimer countDownTimer;

        public CountTimerViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
            // Looked up once per holder. countView is null when the layout has no tv_num view.
            countView = itemView.findViewById(R.id.tv_num);
        }
    }
}
