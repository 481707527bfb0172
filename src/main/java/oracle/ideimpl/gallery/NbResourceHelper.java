/*
 * Fetches the text behind a URL as plain text: the first chunk read decides the character set, the
 * rest of the stream is decoded with it, and every angle-bracket tag is then stripped. getEncoding
 * first tries byte order marks and zero-byte patterns through analyzeBOM, then an HTML meta
 * content-type charset, and finally the platform default.
 */
package oracle.ideimpl.gallery;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NbResourceHelper {

    private static final String ENCODING_PATTERN = "(?ms).*\\s*<meta\\s+http-equiv=['\"]content-type['\"]\\s+content=['\"]\\s*text/html;\\s+charset=([^'\"]*)['\"]\\s*/?>\\s*.*";
    private static final Pattern encodingPattern = Pattern.compile(ENCODING_PATTERN);
    private static final int BUFFER_LENGTH = 4096;
    private static final Logger LOGGER = Logger.getLogger(NbResourceHelper.class.getName());

    private NbResourceHelper() { }

    public static String loadResource(String url) {
        InputStream is = null;
        String text = "";
        try {
            is = new URL(url).openStream(); // throws IOException
            byte[] arr = new byte[BUFFER_LENGTH];
            // Only this first chunk of up to 4096 bytes is examined for the encoding, so a meta
            // tag placed later is not seen.
            int len = is.read(arr);
            Charset encoding = getEncoding(Arrays.copyOf(arr, Math.max(len, 0)));
    
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // read returns -1 at end of stream, which ends the loop; an empty resource yields an
            // empty string.
            while(len > 0) {
                bytes.write(arr, 0, len);
                len = is.read(arr);
            }
            // The non-greedy pattern removes each span from a < to the next >, so <p>Hi</p>
            // becomes Hi before trimming.
            text = new String(bytes.toByteArray(), encoding).replaceAll("<[^>]*?>", "").trim();
        } catch (IOException ex) {
            // On failure the result stays empty, since text is assigned only after the whole
            // stream has been read.
            LOGGER.log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                LOGGER.log(Level.SEVERE, null, ex);
            }

        }
        return text;
    }

    private static Charset getEncoding(byte[] arr) {
         // analyze BOM
        Charset encoding = analyzeBOM(arr);
        if(encoding == null) {
            // Decodes the whole buffer with the default charset only to search for the meta tag;
            // the captured charset name is used only when the runtime supports it.
            String part = new String(arr);
            Matcher m = encodingPattern.matcher(part);
            if(m.matches()) {
                String foundEncoding = m.group(1);
                if(Charset.isSupported(foundEncoding)) {
                    encoding = Charset.forName(foundEncoding);
                }    
            }
            if(encoding == null){
                // use default charset
                encoding = Charset.defaultCharset();
            }
        }
        return encoding != null ? encoding : Charset.defaultCharset();
    }

    private static Charset analyzeBOM(byte[] arr) {
        if (arr.length < 4) {
            return null;
        }
        
        Charset encoding = null;
        if (arr[0] == (byte) 0xEF && arr[1] == (byte) 0xBB && arr[2] == (byte) 0xBF) {
            encoding = Charset.forName("UTF-8");
        } else if (arr[0] == (byte) 0xFE && arr[1] == (byte) 0xFF) {
            encoding = Charset.forName("UTF-16BE");
        } else if (arr[0] == (byte) 0xFF && arr[1] == (byte) 0xFE && arr[2] == (byte) 0x00 && arr[3] == (byte) 0x00) {
            encoding = Charset.forName("UTF-32LE");
        } else if (arr[0] == (byte) 0x00 && arr[1] == (byte) 0x00 && arr[2] == (byte) 0xFE && arr[3] == (byte) 0xFF) {
            encoding = Charset.forName("UTF-32BE");
        } else if (arr[0] == (byte) 0xFF && arr[1] == (byte) 0xFE) {
            encoding = Charset.forName("UTF-16LE");
        } else {
            // No BOM found: examine the first 4 bytes; if at least two of
            // them are 0, the data is taken to be UTF-16 without a BOM.
            int found = 0;
            // Example: bytes 00 41 00 42 hold two zeros and start with 0, giving UTF-16BE; 41 00
            // 42 00 gives UTF-16LE; fewer than two zeros leaves the result null.
            for (int i = 0; i < 4; i++) {
                if (arr[i] == (byte) 0x00) {
                    found++;
                }
            }
            if (found >= 2) {
                // looks like utf-16, but without the bom.
                if (arr[0] == (byte) 0x00) {
                    encoding = Charset.forName("UTF-16BE");
                } else {
                    encoding = Charset.forName("UTF-16LE");
                }
            }
        }
        return encoding;
    }
}
