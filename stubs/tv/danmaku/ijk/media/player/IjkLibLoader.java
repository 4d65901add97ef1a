// Stand-in for ijkplayer's native library loader (there is no native library here).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
