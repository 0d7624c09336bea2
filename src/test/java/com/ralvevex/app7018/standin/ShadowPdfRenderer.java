/* Stands in for the system's PDF renderer (PdfRenderer, Page): reads the page count and sizes (MediaBox), renders pages blank. */
package com.ralvevex.app7018.standin;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

  /**
   * The negative lookahead keeps the tree node "/Type /Pages" out, so only leaf page objects
   * count.
   */
  private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
  private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages");
  /**
   * The four captured numbers are the box's x1, y1, x2 and y2; mediaBox turns them into a width
   * and a height.
   */
  private static final Pattern MEDIA_BOX =
      Pattern.compile("/MediaBox\\s*\\[\\s*([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)");

  @RealObject private PdfRenderer realRenderer;

  private ParcelFileDescriptor input;
  private final List<int[]> pageSizes = new ArrayList<>();

  @Implementation
  protected void __constructor__(ParcelFileDescriptor input) throws IOException {
    // ISO-8859-1 maps every byte to exactly one char, so binary streams in the file do not break
    // the text search.
    String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
    if (!pdf.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
    // Splitting on "endobj" gives one chunk per object, so each regex looks at one object at a
    // time.
    String[] objects = pdf.split("endobj");
    int[] inherited = null;
    // The box of a "/Pages" node is the fallback for pages that have none; if several nodes have
    // one, the last wins.
    for (String object : objects) if (PAGES.matcher(object).find()) inherited = mediaBox(object, inherited);
    for (String object : objects) if (PAGE.matcher(object).find()) pageSizes.add(mediaBox(object, inherited));
    this.input = input;
  }

  private static int[] mediaBox(String object, int[] otherwise) {
    Matcher box = MEDIA_BOX.matcher(object);
    if (!box.find()) return otherwise;
    // "[0 0 612 792]" gives {612, 792}; fractions are cut off, so 595.28 gives 595.
    return new int[] {
      (int) (Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
      (int) (Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))
    };
  }

  @Implementation
  protected int getPageCount() {
    return pageSizes.size();
  }

  @Implementation
  protected PdfRenderer.Page openPage(int index) {
    // Building the real Page runs ShadowPage's constructor, which looks up that page's size by
    // index.
    return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
        ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
  }

  @Implementation
  protected void close() throws IOException {
    // Closes the descriptor that was read in the constructor.
    input.close();
  }

  @Implements(PdfRenderer.Page.class)
  public static class ShadowPage {

    private int[] size;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
      // An index at or past getPageCount throws IndexOutOfBoundsException.
      size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
    }

    @Implementation
    protected int getWidth() {
      return size[0];
    }

    @Implementation
    protected int getHeight() {
      return size[1];
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {}

    @Implementation
    protected void close() {}
  }
}
