// The view accessors that kotlinx.android.synthetic made for layout view_voice_assistant.
package kotlinx.android.synthetic.main.view_voice_assistant.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.telralor.app.R

val View.micButton: ImageView get() = findViewById(R.id.micButton)
val View.voicePrompt: TextView get() = findViewById(R.id.voicePrompt)
