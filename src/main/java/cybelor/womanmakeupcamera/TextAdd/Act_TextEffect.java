package cybelor.womanmakeupcamera.TextAdd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cybelor.womanmakeupcamera.R;

/**
 * Text screen: Done renders the typed text into finalBitmapText (transparent background) and
 * returns RESULT_OK; the calling editor adds that bitmap as a sticker. Back returns RESULT_CANCELED.
 */
public class Act_TextEffect extends AppCompatActivity {
    public static Bitmap finalBitmapText;

    EditText text_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_texteffect);
        text_edit = findViewById(R.id.text_edit);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = text_edit.getText().toString();
                if (text.trim().isEmpty()) {
                    Toast.makeText(Act_TextEffect.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = textBitmap(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** The bitmap is sized from the Paint's measures, with a small margin, so no glyph is cut. */
    private Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#E91E63"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int pad = (int) (paint.getTextSize() / 8);
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * pad;
        int height = (int) Math.ceil(fm.descent - fm.ascent) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, pad, pad - fm.ascent, paint);
        return bitmap;
    }
}
