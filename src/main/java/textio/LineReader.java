/*
 * Reads lines from a UTF-8 byte stream through an 8192-byte buffer, where pos and limit bound the
 * unread bytes. readLine first scans the buffer for '\n'. If there is none, it copies the
 * remainder into a growing output stream and refills until one appears. A trailing '\r' is
 * dropped. readLine and close both lock on the input stream, so they share one guard.
 */
package textio;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {

  public final InputStream input;
  public byte[] buf;
  public int pos;
  public int limit;
  public final Charset charset;

  public LineReader(InputStream input, Charset charset) {
    if (charset == null) {
      throw new NullPointerException();
    }
    // Any charset other than UTF-8 is rejected.
    if (!charset.equals(Charsets.UTF_8)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }
    this.input = input;
    this.charset = charset;
    this.buf = new byte[8192];
  }

  public final void fill() throws IOException {

    // End of stream surfaces as EOFException, so readLine never returns null and callers must
    // catch the exception to detect the end.
    int read = input.read(buf, 0, buf.length);
    if (read == -1) {
      throw new EOFException();
    }

    pos = 0;
    limit = read;
  }

  @Override
  public void close() throws IOException {
    synchronized (input) {
      // Setting buf to null marks the reader closed, so a second close does nothing and later
      // readLine calls throw.
      if (buf != null) {
        buf = null;
        input.close();
      }
    }
  }

  public String readLine() throws IOException {
    synchronized (input) {
      if (buf == null) {
        throw new IOException("LineReader is closed");
      }
      if (pos >= limit) {
        fill();
      }
      for (int i = pos; i != limit; ++i) {
        if (buf[i] == '\n') {
          String res;
          // The i != pos check avoids reading before the line start. For bytes "ab\r\n" at pos 0,
          // i is 3 and the length 3-1-0 is 2, giving "ab".
          if (i != pos && buf[i - 1] == '\r') {
            res = new String(buf, pos, i - 1 - pos, charset.name());
          } else {
            res = new String(buf, pos, i - pos, charset.name());
          }
          // Moves past the newline so the next call starts at the following line.
          pos = i + 1;
          return res;
        }
      }
      ByteArrayOutputStream out =
          new ByteArrayOutputStream(limit - pos + 80) {
            @Override
            public String toString() {
              // Drops a '\r' left just before the newline, including one that was the last byte of
              // an earlier buffer.
              int length = count;
              if (length > 0 && buf[length - 1] == '\r') {
                length--;
              }
              try {
                return new String(buf, 0, length, charset.name());
              } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this path is treated as impossible.
                throw new AssertionError(e);
              }
            }
          };

      while (true) {
        out.write(buf, pos, limit - pos);
        // Setting limit to -1 before the refill means that if fill throws, pos >= limit still
        // holds, so the next readLine fills again instead of rescanning bytes already copied.
        limit = -1;
        fill();


        for (int i = pos; i != limit; ++i) {
          if (buf[i] == '\n') {
            // When '\n' is the first byte of the new buffer, nothing more is written.
            if (i != pos) {
              out.write(buf, pos, i - pos);
            }
            pos = i + 1;
            return out.toString();
          }
        }
      }
    }
  }
}
