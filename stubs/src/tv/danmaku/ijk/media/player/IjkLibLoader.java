/*
 * Stand-in for ijkplayer 0.8 (native engine): the loader of its native libraries (none here).
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {

    void loadLibrary(String libName);
}
