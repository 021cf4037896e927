/*
 * Stores JSON objects in app-private files and opens SharedPreferences, both named from a domain
 * string plus the package name. The two-argument-plus-JSON a writes the object as UTF-8 text, b
 * reads it back and parses it, and c deletes the file. b calls c itself when the stored text fails
 * to parse. I/O failures are printed or swallowed rather than thrown, so a failed read just gives
 * null.
 */
package com.welmerio.android.b.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class c {

    /**
     * The preferences name follows the same pattern as the file name from fileName().
     */
    public static SharedPreferences a(Context context, String domain) {
        // For example, domain "user" in package pkg.demo gives "welmerio_user_pkg.demo".
        return context.getSharedPreferences("welmerio_" + domain + "_" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void a(Context context, JSONObject jsonObject, String name) {
        String file = fileName(context, name);
        FileOutputStream fileOutputStream = null;
        try {
            try {
                fileOutputStream = context.openFileOutput(file, Context.MODE_PRIVATE);
                // The parameter is typed JSONObject, so this test is false only for null; null
                // then throws NullPointerException from toString(), which the outer catch rethrows
                // after closing the stream.
                String json = !(jsonObject instanceof JSONObject) ? jsonObject.toString()
                        : NBSJSONObjectInstrumentation.toString(jsonObject);
                fileOutputStream.write(json.getBytes("UTF-8"));
                fileOutputStream.flush();
                // Success closes the stream here. On a missing file or failed write, the catch
                // blocks below close it and the method returns normally.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (FileNotFoundException notFound) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (IOException writeFailed) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static JSONObject b(Context context, String name) {
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // A missing file lands in the FileNotFoundException branch and returns null.
            fileInputStream = context.openFileInput(fileName(context, name));
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer("");
            while (true) {
                // readLine strips line endings, so a multi-line file is joined into one string;
                // JSON only uses newlines between tokens as whitespace.
                String str = bufferedReader.readLine();
                if (str == null) {
                    break;
                }
                stringBuffer.append(str);
            }
            // An empty file returns null without trying to parse it.
            if (stringBuffer.length() == 0) {
                return null;
            }
            return NBSJSONObjectInstrumentation.init(stringBuffer.toString());
        } catch (FileNotFoundException ex) {
            return null;
        } catch (IOException ex) {
            return null;
        } catch (JSONException ex) {
            // unparsable content: drop the stored file
            ex.printStackTrace();
            // Deleting the file makes the next read return null at once instead of failing to
            // parse again.
            c(context, name);
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Closing the reader also closes the wrapped stream. fileInputStream is still closed
            // separately for the case where the reader was never built.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static void c(Context context, String domain) {
        context.deleteFile(fileName(context, domain));
    }

    private static String fileName(Context context, String domain) {
        return "welmerio_" + domain + "_" + context.getPackageName();
    }
}
