// Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer 3.2.0-beta.1, not served by Maven
// Central): shows the pages of a PDF file one below the other, each rendered at the view's width by the
// platform's android.graphics.pdf.PdfRenderer when it scrolls into view. A document that needs a password (or got a
// wrong one) is reported to onError as pdfium's PdfPasswordException, as the library reports it. Where the runtime has
// no platform renderer (a plain JVM, as under Robolectric), the file is opened with pdfbox, which checks the password
// and counts the pages, and the pages are shown as blank sheets; getDocumentFile() names the file shown.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.shockwave.pdfium.PdfPasswordException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

public class PDFView extends RecyclerView {
  private static final int PAGE_GAP = 16;
  private PdfRenderer renderer;
  private ParcelFileDescriptor descriptor;
  private File documentFile;

  public PDFView(Context context) {
    this(context, null);
  }

  public PDFView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context));
    setBackgroundColor(Color.LTGRAY);
  }

  /** The file of the document shown, null before one loaded. */
  public File getDocumentFile() {
    return documentFile;
  }

  public Configurator fromFile(File file) {
    return new Configurator(file);
  }

  /** Closes the open document. */
  public void recycle() {
    setAdapter(null);
    try {
      if (renderer != null) {
        renderer.close();
      }
      if (descriptor != null) {
        descriptor.close();
      }
    } catch (IOException | IllegalStateException ignored) {
      // already closed
    }
    renderer = null;
    descriptor = null;
    documentFile = null;
  }

  @Override
  protected void onDetachedFromWindow() {
    recycle();
    super.onDetachedFromWindow();
  }

  private void open(File file, String password, OnLoadCompleteListener onLoad, OnErrorListener onError) {
    recycle();
    try {
      descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
      renderer = password == null ? new PdfRenderer(descriptor)
          : new PdfRenderer(descriptor, new LoadParams.Builder().setPassword(password).build());
    } catch (IOException | RuntimeException e) {
      recycle();
      if (onError != null) {
        onError.onError(e instanceof SecurityException ? new PdfPasswordException(e.getMessage()) : e);
      }
      return;
    } catch (LinkageError noPlatformRenderer) {
      recycle();
      openWithoutRenderer(file, password, onLoad, onError);
      return;
    }
    documentFile = file;
    setAdapter(new PageAdapter(renderer, renderer.getPageCount()));
    if (onLoad != null) {
      onLoad.loadComplete(renderer.getPageCount());
    }
  }

  private void openWithoutRenderer(File file, String password, OnLoadCompleteListener onLoad, OnErrorListener onError) {
    int pages;
    try (PDDocument document = PDDocument.load(file, password == null ? "" : password)) {
      pages = document.getNumberOfPages();
    } catch (IOException e) {
      if (onError != null) {
        onError.onError(e instanceof InvalidPasswordException ? new PdfPasswordException(e.getMessage()) : e);
      }
      return;
    }
    documentFile = file;
    setAdapter(new PageAdapter(null, pages));
    if (onLoad != null) {
      onLoad.loadComplete(pages);
    }
  }

  public class Configurator {
    private final File file;
    private OnLoadCompleteListener onLoad;
    private OnErrorListener onError;
    private String password;

    Configurator(File file) {
      this.file = file;
    }

    public Configurator onLoad(OnLoadCompleteListener onLoad) {
      this.onLoad = onLoad;
      return this;
    }

    public Configurator onError(OnErrorListener onError) {
      this.onError = onError;
      return this;
    }

    public Configurator password(String password) {
      this.password = password;
      return this;
    }

    public void load() {
      // This opens the file and calls onLoad or onError before load() returns. The library decodes
      // the document in a background task and reports to the listeners later.
      open(file, password, onLoad, onError);
    }
  }

  private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PdfRenderer renderer;
    private final int pages;

    /** Pages that [renderer] draws, or blank A4 sheets without one. */
    PageAdapter(PdfRenderer renderer, int pages) {
      this.renderer = renderer;
      this.pages = pages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ImageView page = new ImageView(parent.getContext());
      page.setAdjustViewBounds(true);
      RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 0, PAGE_GAP);
      page.setLayoutParams(params);
      return new RecyclerView.ViewHolder(page) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ImageView view = (ImageView) holder.itemView;
      int width = getWidth();
      if (renderer == null) {
        Bitmap sheet = Bitmap.createBitmap(Math.max(1, width), Math.max(1, Math.round(width * 297f / 210f)), Bitmap.Config.ARGB_8888);
        sheet.eraseColor(Color.WHITE);
        view.setImageBitmap(sheet);
        return;
      }
      try (PdfRenderer.Page page = renderer.openPage(position)) {
        int targetWidth = width > 0 ? width : page.getWidth();
        int targetHeight = Math.max(1, Math.round(targetWidth * page.getHeight() / (float) page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        view.setImageBitmap(bitmap);
      }
    }

    @Override
    public int getItemCount() {
      return pages;
    }
  }
}
