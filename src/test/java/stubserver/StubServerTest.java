/*
 * Runs the request steps for the first bundled design's endpoint and checks that different names
 * come back as different images. design() fills the parameter template with the encoded name and
 * the design id, posts it, and requires the design's target text in the reply. It then downloads
 * the picture URL captured by matchPic's first group, using the design's referer and domain. Each
 * picture must decode to more than 80×60 pixels.
 */
package stubserver;

import com.aldenex.artsignature.AppTestBase;
import com.aldenex.uitls.AppUtils;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import app.design.DesignInfo;
import app.util.common.AppInfoUtil;
import app.util.core.CommonUtil;
import core.util.common.HttpUtil;

import static org.junit.Assert.*;

public class StubServerTest extends AppTestBase {
    private byte[] design(DesignInfo d, String name) throws Exception {
        String params = d.parameter.replace("@{name}", AppInfoUtil.encodeName(name)).replace("@{id}", d.designId);
        String response = HttpUtil.post(d.url, params, "test-agent");
        assertTrue(response, response.contains(d.target));
        String imgUrl = CommonUtil.matchGroup(response, d.matchPic, 1);
        File file = new File(context.getFilesDir(), name + ".png");
        assertTrue(HttpUtil.download(imgUrl, file.getPath(), d.referer, d.domain, null, "test-agent"));
        BufferedImage image = ImageIO.read(file);
        assertTrue(image.getWidth() > 80 && image.getHeight() > 60);
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void designEndpointRendersEachNameIntoItsOwnImage() throws Exception {
        AppUtils.updateSignatureEngine(context, null);
        DesignInfo d = DesignInfo.loadDesigns(context).get(0);
        byte[] one = design(d, "王小明");
        byte[] two = design(d, "李晓华");
        // Identical bytes would mean the name had no effect on the rendering.
        assertFalse(Arrays.equals(one, two));
    }
}
