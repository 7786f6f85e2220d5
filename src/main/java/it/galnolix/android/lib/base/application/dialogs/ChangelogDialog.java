package it.galnolix.android.lib.base.application.dialogs;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.galnolix.android.lib.base.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Questo dialog non implementa callback in quanto non fornisce implementazioni nei bottoni.
 * Viene usato solo il tasto positivo per chiudere il Dialog.
 */
public class ChangelogDialog extends BaseDialog {

    public static final String TAG = "it.galnolix.android.lib.base.CHANGELOG_DIALOG";
    private static final String TAG_CHANGELOG = "it.galnolix.android.lib.base.CHANGELOG";

    public ChangelogDialog() {
    }

    /**
     * Per creare una nuova instanza questo metodo. Passiamo l'oggetto {@link DialogBundleBuilder}
     * che permetterà di costriuire il Dialog.
     *
     * @param dialogBundleBuilder oggetto con tutti i parametri da impostare {@link DialogBundleBuilder}
     * @param changeLogData       hashmap (LinkedHashMap) che contiene le stringhe del changelog
     * @return instanza di questo DialogFragment
     * @throws IllegalArgumentException se uno dei parametri è null
     */
    public static ChangelogDialog newInstance(@NonNull DialogBundleBuilder dialogBundleBuilder,
                                              @NonNull LinkedHashMap<String, String> changeLogData) throws IllegalArgumentException {

        if (dialogBundleBuilder == null || changeLogData == null)
            throw new IllegalArgumentException("Parametri non possono essere null");

        ChangelogDialog changelogDialog = new ChangelogDialog();

        Bundle bundle = dialogBundleBuilder.getBundle();

        //Aggiungo all'oggetto Bundle anche l'elenco di HashMap
        bundle.putSerializable(TAG_CHANGELOG, changeLogData);
        // The changelog is put into the builder's own Bundle, so reusing the same builder carries
        // it into the next dialog.
        changelogDialog.setArguments(bundle);

        return changelogDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        mArgs = getArguments();

        //Recupero l'oggetto HashMap dal Bundle
        LinkedHashMap<String, String> changelog = (LinkedHashMap<String, String>) getArguments().getSerializable(TAG_CHANGELOG);

        // Inflated without a parent view; the dialog supplies the container.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.base_frag_changelog_dialog, null);

        TextView textView = contentView.findViewById(R.id.textView);

        StringBuilder text = new StringBuilder();

        // LinkedHashMap keeps insertion order, so versions appear as added. Keys and values go
        // into the HTML unescaped, so values may carry markup. Example: "1.2" mapped to "Bug fix"
        // gives <h3><i>1.2</i></h3>Bug fix<br/><br/>.
        try {
            for (Map.Entry<String, String> entry : changelog.entrySet()) {

                //Stampo la versione
                text.append("<h3><i>").append(entry.getKey()).append("</i></h3>");

                //Stampo le modifiche
                text.append(entry.getValue()).append("<br/><br/>");

            }
        } catch (NullPointerException e) {
            // Reached when the arguments hold no changelog; any partial text is dropped in favour
            // of the no-news message.
            text = new StringBuilder();
            text.append(getResources().getString(R.string.base_changelog_no_news_message));
        }


        // FROM_HTML_MODE_LEGACY matches the one-argument form used before API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(text.toString()));
        }


        setDialogTitle();
        setDialogIcon();
        setDialogView(contentView);
        // Only the positive button; with a null listener it just closes the dialog.
        setPositiveButtonTextAndListener(null);

        return mAlertDialogBuilder.create();
    }

}
