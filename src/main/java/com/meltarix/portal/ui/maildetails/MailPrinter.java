/*
 * Prints a mail body through the Android print framework. buildPrintableHtml parses the body HTML
 * file with Jsoup and puts a header block from createPrintHeaderNode (app name, subject, sender,
 * recipients, date) at the top of the body. It then writes the result to a temp file.
 * startPrintJob reads that file into a string and loads it into an off-screen WebView made by
 * createHiddenWebview; once the page has finished loading, it hands the WebView's print adapter to
 * PrintManager. The mPrintWebView field keeps that WebView referenced from the start of loading
 * until the print call.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltarix.portal.android.lib.util.Io;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

import timber.log.Timber;

@Reusable
public class MailPrinter {

    /**
     * MIME type and character encoding passed to loadDataWithBaseURL along with the HTML string.
     */
    private static final String CONTENT_TYPE = "text/html";
    private static final String ENCODING = "utf-8";

    /**
     * Set in startPrintJob before loading and cleared in onPageFinished, so the WebView, otherwise
     * only a local variable, stays reachable from this object while its page loads.
     */
    private WebView mPrintWebView;

    /**
     * Builds the header from text nodes. appendText adds plain text, so markup characters in the
     * subject or addresses print as text rather than becoming elements. Labels come from string
     * resources. Each dt floats left with a 20mm width, so each label sits beside its value in the
     * dl.
     */
    private Element createPrintHeaderNode(String subject, String from, String recipients, String date, Context context) {

        // create the HTML Header Node to be shown when printing the a page in the first page
        Element headerNode = new Element(Tag.valueOf("div"),"localhost", new Attributes().put("style","line-height: 1;"));
        Element title = new Element("h4");
        title.appendText(context.getString(R.string.branded_app_name));
        headerNode.appendChild(title);
        // Top and bottom rules set the subject and the From/To/Date list apart from the app name
        // above and the mail content below.
        Element headerInfoNode = new Element("div").attr("style","line-height: 1; border-bottom: 1px solid #7F7F7F; border-top: 1px solid #7F7F7F; margin: 3mm; padding: 1mm");
        Element subjectNode = new Element("h2");
        subjectNode.appendText(subject);
        headerInfoNode.appendChild(subjectNode);
        Element headerInfoNodeDl = new Element("dl");
        Element dtFrom = new Element("dt").attr("style","float: left; font-weight: bold; width: 20mm; margin-bottom: 2mm;");
        dtFrom.appendText(context.getString(R.string.message_view_from));
        Element ddFrom = new Element("dd").attr("style","margin-bottom: 2mm;");
        ddFrom.appendText(from);
        headerInfoNodeDl.appendChild(dtFrom);
        headerInfoNodeDl.appendChild(ddFrom);
        Element dtTo = new Element("dt").attr("style","float: left; font-weight: bold; width: 20mm; margin-bottom: 2mm;");
        dtTo.appendText(context.getString(R.string.message_view_to));
        Element ddTo = new Element("dd").attr("style","margin-bottom: 2mm;");
        ddTo.appendText(recipients);
        headerInfoNodeDl.appendChild(dtTo);
        headerInfoNodeDl.appendChild(ddTo);
        Element dateNode = new Element("dt").attr("style","float: left; font-weight: bold; width: 20mm; margin-bottom: 2mm;");
        dateNode.appendText(context.getString((R.string.message_view_date)));
        Element ddDate = new Element("dd").attr("style","margin-bottom: 2mm;");
        ddDate.appendText(date);
        headerInfoNodeDl.appendChild(dateNode);
        headerInfoNodeDl.appendChild(ddDate);
        headerInfoNode.appendChild(headerInfoNodeDl);
        headerNode.appendChild(headerInfoNode);
        return headerNode;
    }

    /**
     * Throws IOException when the body file can't be opened or the temp file can't be created or
     * written; startPrintJob then logs the error and no printing starts.
     */
    protected File buildPrintableHtml(String bodyFilePath, String subject, String from, String recipients, String date, Context context) throws IOException{
        final File bodyFile = new File(bodyFilePath.replace("file://", ""));
        final FileInputStream fileInputStream = new FileInputStream(bodyFile);
        // Parsed as UTF-8, with localhost as the base URI for relative references.
        final Document document = Jsoup.parse(fileInputStream, "UTF-8","localhost");
        final Element headerNode = createPrintHeaderNode(subject, from, recipients, date, context);
        // Index 0 puts the header before the mail content, so it prints at the top of the first
        // page.
        document.body().insertChildren(0,headerNode);
        // With a null suffix Java names the file with .tmp; it is created in the default temp
        // directory and deleted again by startPrintJob.
        File printableFile = File.createTempFile("print", null);
        final FileWriter writer = new FileWriter(printableFile, false);
        document.html(writer);
        // Closing flushes the writer, so the file is complete before startPrintJob reads it back.
        writer.close();
        return printableFile;
    }

    /**
     * The Context must supply PRINT_SERVICE and the string resources. If reading or writing a file
     * fails, the error is logged and no print dialog appears.
     */
    public void startPrintJob(String bodyFilePath, String subject, String from, String recipients, String date, Context context) {
        File printableHtmlFile = null;
        FileInputStream fileInputStream = null;
        final WebView mWebView = createHiddenWebview(context);
        try {
            printableHtmlFile = buildPrintableHtml(bodyFilePath, subject,from,recipients,date,context);
            // remember to close!
            fileInputStream = new FileInputStream(printableHtmlFile);
            // The whole page is held in memory as a string, so the finally block can delete the
            // temp file while the WebView is still loading.
            String data = IOUtils.toString(fileInputStream);
            mPrintWebView = mWebView;
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    PrintManager printManager = (PrintManager) context
                            .getSystemService(Context.PRINT_SERVICE);
                    PrintDocumentAdapter printAdapter =
                            view.createPrintDocumentAdapter(subject);
                    printManager.print(context.getString(R.string.branded_app_name) + " " + subject,
                            printAdapter, new PrintAttributes.Builder().build());
                    // Clears the field only if it still holds this view, because a later call may
                    // have replaced it with its own WebView.
                    if (mPrintWebView == view) {
                        mPrintWebView = null;
                    }
                }
            });
            // Loading is asynchronous: this returns at once, and printing starts later in
            // onPageFinished above.
            mWebView.loadDataWithBaseURL(null,data,CONTENT_TYPE, ENCODING, null);
        } catch (IOException ex) {
            Timber.e(ex, "Could not start print job for mail.");
        } finally {
            // Runs whether or not building succeeded; printableHtmlFile stays null when
            // buildPrintableHtml threw, so no delete is tried then.
            Io.closeQuietly(fileInputStream);
            if(printableHtmlFile != null) {
                boolean deleted = printableHtmlFile.delete();
                Timber.d("Deleted printableFile: %s", deleted);
            }
        }
    }

    /**
     * Created in code and never attached to a layout; the plain client set here is replaced in
     * startPrintJob. JavaScript is off. Wide viewport with overview mode lays the page out at its
     * own width and scales it to fit.
     */
    private WebView createHiddenWebview(Context context) {
        final WebView hiddenWebView;
        hiddenWebView = new WebView(context);

        hiddenWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = hiddenWebView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        return hiddenWebView;
    }
}
