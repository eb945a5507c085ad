package app.buffer;

import androidx.lifecycle.f0_2;

import java.nio.ByteBuffer;

public class SliceReader {
	public ByteBuffer buffer;
	public int offset;
	public int length;
	public int position;

	public SliceReader() {
		// the shared default instance is created on first use
		if (f0_2.K == null) {
			f0_2.K = new f0_2();
		}
	}

	/**
	 * Any index at or past length returns 0 instead of reading; otherwise reads at offset + index.
	 */
	public final int getShort(int index) {
		if (index < length) {
			return buffer.getShort(offset + index);
		}
		return 0;
	}
}
