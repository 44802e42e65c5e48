package com.util.framter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

/**
 * Sets the host that the service pings. Done stores it; an empty entry is refused.
 */
public class PingURLSettings extends BaseContextAct {

    private EditText ping_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_url_sett);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.ping_url);
        createFloatView();
    }

    @Override
    void createView() {
        ping_url = findViewById(R.id.ping_url);
        ping_url.setText(handler.getPingURL());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.done) {
            String host = ping_url.getText().toString().trim();
            if (host.isEmpty()) {
                ping_url.setError(getString(R.string.empty_host));
            } else {
                handler.setPingURL(host);
                logEvent("new_ping_url_set", "Host : " + host);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
