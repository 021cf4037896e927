/*
 * Caches one AudioItemWrapper per list position in a TreeMap and records the last position
 * started, with -1 meaning none. togglePlay ignores positions missing from the map, so a row must
 * first be fetched through getAudioItemWrapper. pause and release act only on the recorded
 * position. release also empties the cache and releases the shared player.
 */
package com.garviria.mediaplayer;

import android.view.View;

import java.util.Map;
import java.util.TreeMap;

/**
 * 列表中的语音播放：每个位置一个音频条目（由列表的 AudioItemWrapperProvider 创建），同一时间只播放一条。
 */
public class ListItemAudioPlayer {
    private TreeMap<Integer, AudioItemWrapper<?>> mItems = new TreeMap<>();
    private int mPlayingPosition = -1;

    @SuppressWarnings("unchecked")
    public <V extends View> AudioItemWrapper<V> getAudioItemWrapper(AudioItemWrapperProvider<V> provider, int position) {
        // The unchecked cast assumes each position was filled by a provider of the same view type.
        AudioItemWrapper<V> item = (AudioItemWrapper<V>) mItems.get(position);
        if (item == null) {
            item = provider.generateAudioItemWrapper(position);
            mItems.put(position, item);
        }
        return item;
    }

    /**
     * 点击正在播放（或暂停、加载中）的那条时暂停、继续或取消，否则停止正在播放的那条，从头播放这一条。
     */
    public void togglePlay(int position) {
        AudioItemWrapper<?> item = mItems.get(position);
        if (item == null) {
            return;
        }
        SimpleAudioPlayer player = SimpleAudioPlayer.getInstance();
        if (position == mPlayingPosition && (player.isPlaying() || player.isPausing() || player.isPreparing())) {
            player.playPause();
            return;
        }
        // Before anything has played, the -1 key is absent, get returns null, and nothing is
        // stopped.
        AudioItemWrapper<?> playing = mItems.get(mPlayingPosition);
        if (playing != null) {
            playing.stop();
        }
        mPlayingPosition = position;
        item.play();
    }

    public void pause() {
        AudioItemWrapper<?> playing = mItems.get(mPlayingPosition);
        if (playing != null) {
            playing.pause();
        }
    }

    public void release() {
        AudioItemWrapper<?> playing = mItems.get(mPlayingPosition);
        if (playing != null) {
            playing.stop();
        }
        mItems.clear();
        mPlayingPosition = -1;
        SimpleAudioPlayer.getInstance().release();
    }

    /**
     * 在 position 处插入 count 条数据后，其后的条目随之后移。
     */
    public void resetItemPosition(int position, int count) {
        TreeMap<Integer, AudioItemWrapper<?>> items = new TreeMap<>();
        for (Map.Entry<Integer, AudioItemWrapper<?>> entry : mItems.entrySet()) {
            // For example, inserting 2 rows at 3 turns keys 1, 3, 5 into 1, 5, 7. A key equal to
            // position moves too, because its row now sits after the inserted ones.
            items.put(entry.getKey() >= position ? entry.getKey() + count : entry.getKey(), entry.getValue());
        }
        mItems = items;
        if (mPlayingPosition >= position) {
            mPlayingPosition += count;
        }
    }
}
