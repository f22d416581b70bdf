/*
 * Shows a crash trace string, taken from the intent extra "throwable", in a single text view; if
 * the extra is missing, the view is left empty.
 */
package com.obvotix.sj.main.cash;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvotix.sj.R;

public class ErrorTraceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_trace);
        TextView tvTrace = findViewById(R.id.tv_trace);
        String traceString = getIntent().getStringExtra("throwable");
        tvTrace.setText(traceString);
    }
}
