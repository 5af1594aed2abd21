/*
 * Animates a view's layout height by writing a new height into its layout params on each frame and
 * requesting a layout pass.
 */
package main.java.com.eduven.game.moreApps;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
	private float startHeight;
    private float endHeight;
    private float startOffset;
    private float endOffset;
    private View view;
    private boolean expanding;
    
    public HeightAnimation(View view, float startHeight, float endHeight, float startOffset, float endOffset, boolean expanding)
    {
        this.endHeight = endHeight;
        this.endOffset = endOffset;
        this.startHeight = startHeight;
        this.startOffset = startOffset;
        this.view = view;
        this.expanding = expanding;
    }

    
    protected void applyTransformation(float interpolatedTime, Transformation t) 
    {
            float height;
            if(expanding){
                // Height moves linearly from endHeight at the start to endOffset at the end. With
                // endHeight 100 and endOffset 300, an interpolated time of 0.5 gives 200 px,
                // truncated to an int.
                height = endHeight + (endOffset - endHeight) * interpolatedTime;
                view.getLayoutParams().height = (int) height;
            }
            else{
                    height = endHeight + (endOffset - endHeight) * interpolatedTime;
                    view.getLayoutParams().height = (int) height;
            }
            // Asks for a layout pass so the new height is applied.
            view.requestLayout();
    }
}
