// Stand-in for OmRecorder (not served by any registry): wav() records 16-bit PCM from the transport into
// a file on a background thread and, on stop, writes the RIFF/WAVE header for the recorded length.
package omrecorder;

import android.media.AudioFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * startRecording writes 44 zero bytes as room for the header, then pulls the transport into the
 * file on a thread of its own; stopRecording stops the transport, waits for that thread, rethrows
 * any failure it kept, and only then overwrites the header from the file's length minus 44.
 */
public final class OmRecorder {
    private OmRecorder() {
    }

    public static Recorder wav(PullTransport transport, File file) {
        return new Recorder() {
            private Thread thread;
            private IOException failure;

            @Override
            public void startRecording() {
                thread = new Thread(() -> {
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(new byte[44]);
                        transport.start(out);
                    } catch (IOException e) {
                        failure = e;
                    } catch (RuntimeException e) {
                        failure = new IOException(e);
                    }
                }, "OmRecorder");
                thread.start();
            }

            @Override
            public void stopRecording() throws IOException {
                if (thread == null) {
                    return;
                }
                transport.stop();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                thread = null;
                if (failure != null) {
                    throw failure;
                }
                writeHeader(file, transport.source().config());
            }
        };
    }

    private static void writeHeader(File file, AudioRecordConfig config) throws IOException {
        int channels = config.channelMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bits = config.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            int dataLength = (int) wav.length() - 44;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
            header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
            header.putInt(config.frequency()).putInt(config.frequency() * channels * bits / 8);
            header.putShort((short) (channels * bits / 8)).putShort((short) bits);
            header.put("data".getBytes()).putInt(dataLength);
            wav.seek(0);
            wav.write(header.array());
        }
    }
}
