/*
 * ListItemAudioPlayer calls this lazily, the first time a position is used.
 */
package com.garviria.mediaplayer;

import android.view.View;

/**
 * 为列表中某个位置创建音频条目（通常由列表的适配器提供）。
 */
public interface AudioItemWrapperProvider<V extends View> {

    AudioItemWrapper<V> generateAudioItemWrapper(int itemPosition);
}
