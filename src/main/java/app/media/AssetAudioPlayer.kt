/*
 * Plays one audio file from the app's assets through a single shared MediaPlayer. Each playAsset
 * call discards the previous player and builds a new one, and release frees whatever player is
 * held.
 */
package app.media

import android.media.MediaPlayer
import app.base.BaseApplication
import java.io.IOException

/**
 * 从 Assets 目录播放音频文件的工具类
 * 提供单例播放接口，内部管理播放/停止逻辑
 */
class AssetAudioPlayer {

    private var mediaPlayer: MediaPlayer? = null

    companion object {
        private val instanceLazy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AssetAudioPlayer() }
        fun getInstance(): AssetAudioPlayer = instanceLazy
    }

    /**
     * 播放指定名称的音频文件
     * @param fileName 音频文件名（需位于 assets 目录）
     */
    fun playAsset(fileName: String?, looping: Boolean) {
        // Stopping and releasing the old player first keeps at most one native player alive per
        // instance.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        val assets = BaseApplication.context.assets
        try {
            // A null fileName throws here and is not caught, because only IOException is handled.
            assets.openFd(fileName!!).use { afd ->
                mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            }
            mediaPlayer!!.isLooping = looping
            mediaPlayer!!.prepare()
            mediaPlayer!!.start()
        } catch (e: IOException) {
            // On failure the new, unprepared player stays in the field until the next playAsset or
            // release frees it.
            e.printStackTrace()
        }
    }

    /**
     * 停止当前播放的音频
     */
    fun release() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
