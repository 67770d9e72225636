/*
 * Shows the splash layout, then after a short delay on the main thread opens FirstActivity and
 * closes itself.
 */
package com.telrania.ixdarex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrania.prettify.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try{
            Handler handler = new Handler();
            // After 800 ms the next screen starts and this one finishes, so pressing back does not
            // return to the splash.
            handler.postDelayed(() -> {
                Intent intent = new Intent(this, FirstActivity.class);
                startActivity(intent);
                finish();
            }, 800);
        }catch (Exception e){
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }
}
