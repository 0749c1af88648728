// Stand-in for androidx.emoji.text.FontRequestEmojiCompatConfig (androidx.emoji:emoji, not served by Maven
// Central): an EmojiCompat configuration whose font is fetched from a downloadable-fonts provider through
// androidx.core's FontsContractCompat. Where the provider is not installed, loading fails.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
  private final Context context;
  private final FontRequest request;

  public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    this.context = context.getApplicationContext();
    this.request = request;
  }

  @Override
  public FontRequestEmojiCompatConfig setReplaceAll(boolean replaceAll) {
    super.setReplaceAll(replaceAll);
    return this;
  }

  @Override
  Throwable loadFont() throws Exception {
    FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
    if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
      return new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
    }
    FontsContractCompat.FontInfo[] fonts = result.getFonts();
    if (fonts == null || fonts.length != 1 || fonts[0].getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
      return new RuntimeException("fetchFonts result is not OK");
    }
    // Success here means only that the provider returned one font with an OK result. Unlike the
    // library, no typeface or emoji metadata is built from that font.
    return null;
  }
}
