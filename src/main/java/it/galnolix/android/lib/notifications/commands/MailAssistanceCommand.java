/*
 * Starts a support email. execute builds an archive through AssistanceZipProvider and attaches it
 * to an ACTION_SEND intent, which carries the recipient, subject and HTML body from
 * MailDataProvider. It then opens an app chooser. The params are ignored and the result is always
 * null.
 */
package it.galnolix.android.lib.notifications.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.core.content.FileProvider;

import it.galnolix.android.lib.notifications.usecases.CommandHandler;
import it.galnolix.android.lib.notifications.usecases.NoParams;
import it.galnolix.android.lib.notifications.usecases.NotificationParams;
import it.galnolix.android.lib.notifications.utils.AssistanceZipProvider;

import java.io.File;

public class MailAssistanceCommand implements CommandHandler<NoParams> {

    private final Context context;
    private final AssistanceZipProvider zip;
    private final MailDataProvider mailData;

    @Override
    public String execute(NotificationParams<NoParams> params) {

        File zipFile = zip.createZip();

        Intent i = getSendIntent(new String[]{mailData.getMail()}, zipFile);

        i.putExtra(Intent.EXTRA_SUBJECT, mailData.getSubject());
        // The fromHtml overload that takes a mode flag exists from API 24; older versions use the
        // one-argument form.
        Spanned html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(mailData.getHtmlBody(), Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(mailData.getHtmlBody());
        i.putExtra(Intent.EXTRA_TEXT, html);
        // The same styled text goes into both extras, so apps that read either one show the body.
        i.putExtra(Intent.EXTRA_HTML_TEXT, html);
        // setFlags replaces every flag, so it must come before addFlags or the read grant for the
        // attachment would be lost.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent emailIntent = Intent.createChooser(i, mailData.getApplicationChooserTitle());
        // The stored context need not be an activity, and starting an activity from a non-activity
        // context needs NEW_TASK.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(emailIntent);

        return null;
    }

    public MailAssistanceCommand(Context context, AssistanceZipProvider zip, MailDataProvider mailData) {
        this.context = context;
        this.zip = zip;
        this.mailData = mailData;
    }

    private Intent getSendIntent(String[] to, File zip) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, to);
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared by the app; getUriForFile throws IllegalArgumentException when the file lies
        // outside its configured paths.
        i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", zip));
        i.setType("text/plain");
        return i;
    }

    public interface MailDataProvider {
        String getMail();
        String getSubject();
        String getHtmlBody();
        String getApplicationChooserTitle();
    }
}
