/*
 * Bottom sheet filled from the saved Config values: a system-brightness checkbox, a brightness
 * slider, font buttons and one colour swatch per background. Each control writes Config first and
 * only then calls the listeners, so a listener reading Config sees the new value. Both listeners
 * are optional and are read at each event, so they may be set after construction.
 */
package com.tormevex.tbook.local;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormevex.tbook.R;
import com.tormevex.tbook.local.data.Config;

/**
 * Brightness (system or slider), font size and background; each change goes into Config and to
 * both listeners.
 */
public class ReadSettingDialog extends Dialog {
    /**
     * The index, not the colour, is saved as the book background, so this order must stay fixed.
     */
    public static final int[] BG_COLORS = {0xfffaf9de, 0xffffffff, 0xffe3edcd, 0xffdce2f1};
    private OnSettingListener onSettingListener;
    private ReadSettingListener readSettingListener;
    private CheckBox cbSystem;
    private SeekBar sbLight;
    private TextView tvFontSize;

    public ReadSettingDialog(Context context) {
        super(context);
        PageModeDialog.bottom(this, R.layout.txt_dialog_setting);
        final Config config = Config.getInstance();
        cbSystem = (CheckBox) findViewById(R.id.cb_system_light);
        sbLight = (SeekBar) findViewById(R.id.sb_light);
        tvFontSize = (TextView) findViewById(R.id.tv_font_size);
        // Initial values are set before the listeners attach, so they trigger no change.
        cbSystem.setChecked(config.isSystemLight());
        // getLight always holds a whole number, so the cast loses nothing.
        sbLight.setProgress((int) config.getLight());
        tvFontSize.setText(String.valueOf(config.getFontSize()));

        cbSystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling keeps the stored manual level, so unchecking applies it again.
                changeLight(isChecked, config.getLight());
            }
        });
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips changes made by setProgress in code.
                if (fromUser) {
                    // If the box was checked, this fires its listener first, which reports the
                    // previously stored level; the next line then reports the new progress.
                    cbSystem.setChecked(false);
                    changeLight(false, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each button moves the size by 2 within the limits FontClick applies.
        findViewById(R.id.tv_font_small).setOnClickListener(new FontClick(-2));
        findViewById(R.id.tv_font_big).setOnClickListener(new FontClick(2));
        ViewGroup bgs = (ViewGroup) findViewById(R.id.ll_bg);
        for (int i = 0; i < BG_COLORS.length; i++) {
            final int bg = i;
            View swatch = new View(context);
            // A width of 0 with weight 1 gives every swatch an equal share of the row; the margins
            // are raw pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(8, 8, 8, 8);
            bgs.addView(swatch, lp);
            swatch.setBackgroundColor(BG_COLORS[i]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the swatch's index, which doubles as the position in BG_COLORS.
                    Config.getInstance().setBookBg(bg);
                    if (readSettingListener != null) {
                        readSettingListener.changeBookBg(bg);
                    }
                    if (onSettingListener != null) {
                        onSettingListener.onStyleChanged();
                    }
                }
            });
        }
    }

    /**
     * Saves the flag and the level together, so each call stores a complete brightness state.
     */
    private void changeLight(boolean isSystem, float light) {
        Config.getInstance().setSystemLight(isSystem);
        Config.getInstance().setLight(light);
        if (readSettingListener != null) {
            readSettingListener.changeSystemBright(isSystem, light);
        }
        if (onSettingListener != null) {
            onSettingListener.onSettingChanged();
        }
    }

    private class FontClick implements View.OnClickListener {
        private int step;

        FontClick(int step) {
            this.step = step;
        }

        @Override
        public void onClick(View v) {
            // Clamped to 12..40: 38 + 2 gives 40, 40 + 2 stays 40, and 13 - 2 gives 12.
            int size = Math.max(12, Math.min(40, Config.getInstance().getFontSize() + step));
            Config.getInstance().setFontSize(size);
            // The label is updated here because the dialog reads Config only at construction.
            tvFontSize.setText(String.valueOf(size));
            if (readSettingListener != null) {
                readSettingListener.changeFontSize(size);
            }
            if (onSettingListener != null) {
                onSettingListener.onFontChanged();
            }
        }
    }

    public void setOnSettingListener(OnSettingListener listener) {
        this.onSettingListener = listener;
    }

    public void setReadSettingListener(ReadSettingListener listener) {
        this.readSettingListener = listener;
    }

    public interface OnSettingListener {
        void onSettingChanged();

        void onFontChanged();

        void onStyleChanged();
    }

    public interface ReadSettingListener {
        void changeSystemBright(Boolean isSystem, float brightness);

        void changeFontSize(int fontSize);

        void changeBookBg(int bg);
    }
}
