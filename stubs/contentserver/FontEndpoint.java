// Stand-in for the font server's answer at /FontWeb/external/getFonts.do (served by ContentServer): reads the
// posted NoCropInfo.BaseReq and answers a NoCropInfo.FontRes with the font list of FontFileEntries.
package contentserver;

import com.nordetix.nocrop.protocol.buffer.NoCropInfo;
import com.nordetix.pipvideo.constants.FontFileEntries;

import java.util.Arrays;

public class FontEndpoint {

    /**
     * Stat 10000 and the fonts for a request that parses and names a language, stat 10001 and no fonts otherwise.
     */
    public static byte[] answer(byte[] body) {
        NoCropInfo.FontRes.Builder res = NoCropInfo.FontRes.newBuilder();
        try {
            if (NoCropInfo.BaseReq.parseFrom(body).getLang().length() > 0) {
                return res.setStat(10000).addAllFonts(Arrays.asList(FontFileEntries.fontEntries)).build().toByteArray();
            }
        } catch (Exception e) {
            // unreadable request
        }
        return res.setStat(10001).build().toByteArray();
    }
}
