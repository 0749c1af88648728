// Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer 3.2.0-beta.1, not served by Maven
// Central): shows the pages of a PDF file one below the other, each rendered at the view's width by the
// platform's android.graphics.pdf.PdfRenderer when it scrolls into view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends RecyclerView {
  private PdfRenderer renderer;
  private ParcelFileDescriptor descriptor;

  public PDFView(Context context) {
    this(context, null);
  }

  public PDFView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context));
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
  }

  @Override
  protected void onDetachedFromWindow() {
    recycle();
    super.onDetachedFromWindow();
  }

  private void open(File file, OnLoadCompleteListener onLoad, OnErrorListener onError) {
    recycle();
    try {
      descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
      renderer = new PdfRenderer(descriptor);
    } catch (IOException | RuntimeException e) {
      recycle();
      if (onError != null) {
        onError.onError(e);
      }
      return;
    }
    setAdapter(new PageAdapter(renderer));
    if (onLoad != null) {
      onLoad.loadComplete(renderer.getPageCount());
    }
  }

  public class Configurator {
    private final File file;
    private OnLoadCompleteListener onLoad;
    private OnErrorListener onError;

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

    public void load() {
      open(file, onLoad, onError);
    }
  }

  private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PdfRenderer renderer;

    PageAdapter(PdfRenderer renderer) {
      this.renderer = renderer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ImageView page = new ImageView(parent.getContext());
      page.setAdjustViewBounds(true);
      page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      return new RecyclerView.ViewHolder(page) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ImageView view = (ImageView) holder.itemView;
      int width = getWidth();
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
      return renderer.getPageCount();
    }
  }
}
