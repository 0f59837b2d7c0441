/*
 * Start screen with a single button that opens Home_Activity. onCreate inflates start_activity and
 * attaches the click listener to R.id.start. Nothing is kept between the two screens.
 */
package cybelor.womanmakeupcamera.Actvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cybelor.womanmakeupcamera.Home.Home_Activity;
import cybelor.womanmakeupcamera.R;

/**
 * Start screen. Its one button opens the home screen.
 */
public class Start_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Start_Activity.this, Home_Activity.class));
                // finish() takes the start screen off the back stack, so Back on the home screen
                // does not come back here.
                finish();
            }
        });
    }
}
