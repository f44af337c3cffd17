package app.logging;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Small text, builder and view helpers shared by the screens, adapters and storage classes.
 */
public final class TextHelper {

    private TextHelper() {
    }

    /** Length of the text without leading and trailing blanks; null counts as 0. */
    public static int trimmedLength(CharSequence text) {
        return text == null ? 0 : text.toString().trim().length();
    }

    /** Trimmed length of what the view shows. */
    public static int textLength(TextView view) {
        return trimmedLength(view.getText());
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * A builder holding only {@code text}; {@code key} is not appended, it only sizes the builder
     * for the path and key the caller appends next with appendAll.
     */
    public static StringBuilder builderOf(String text, String key) {
        return new StringBuilder(text.length() + 64 + (key == null ? 0 : key.length())).append(text);
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String appendMessage(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static void appendAndSetText(StringBuilder builder, String text, TextView view) {
        view.setText(builder.append(text).toString());
    }

    /** Appends the contact name and the separator; callers add the display name after it. */
    public static void appendContactName(DirectoryDetails details, StringBuilder builder, String separator) {
        builder.append(details.getUserContactName()).append(separator);
    }

    /** The name part of a row title: the same text as appendContactName. */
    public static void appendShape(DirectoryDetails details, StringBuilder builder, String separator) {
        appendContactName(details, builder, separator);
    }

    /** Shows the designation with each word capitalised. */
    public static void setCapitalizedDesignation(DirectoryDetails details, TextView view) {
        view.setText(Comman.capWordFirstLetter(details.getUserDesignation()));
    }

    /** As setCapitalizedDesignation, and makes the view visible. */
    public static void showDesignation(DirectoryDetails details, TextView view) {
        view.setVisibility(View.VISIBLE);
        setCapitalizedDesignation(details, view);
    }

    /** Empties the old list (other holders of it see it empty too) and returns a new one. */
    public static <T> ArrayList<T> clearAndReturnNew(ArrayList<T> list) {
        if (list != null) {
            list.clear();
        }
        return new ArrayList<>();
    }

    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Logs a failed call under {@code tag}: the builder's text followed by the raw response. */
    public static void logResponse(Response<ResponseBody> response, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(response.raw()).toString());
    }

    public static void savePreference(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /** True when the spinner's selected item reads {@code value}, ignoring case. */
    public static boolean spinnerSelectionEquals(Spinner spinner, String value) {
        Object selected = spinner.getSelectedItem();
        return selected != null && selected.toString().equalsIgnoreCase(value);
    }
}
