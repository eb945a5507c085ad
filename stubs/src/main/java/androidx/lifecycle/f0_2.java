package androidx.lifecycle;

/**
 * Stand-in for the FlatBuffers UTF-8 codec that emoji2 bundles, R8-renamed into this package (not
 * served under this name): only the shared default instance app.buffer.SliceReader touches.
 */
public class f0_2 {
    /**
     * Never assigned in this stub, so it stays null, unlike the codec's shared default instance.
     */
    public static f0_2 K;
}
