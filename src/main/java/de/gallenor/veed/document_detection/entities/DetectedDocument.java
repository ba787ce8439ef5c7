/*
 * Tracks one detected document outline across detections and keeps the current quad until a new
 * one moves all four corners or a time-to-live counter runs out. Both checkNewDetectedDocument and
 * onNoQuadDetected age quadTtl, but a missing detection ages it ten times as fast and finally
 * clears the quad. setTransformedDocQuad derives a scaled copy of the kept quad's points.
 */
package de.gallenor.veed.document_detection.entities;

import android.graphics.Matrix;

public class DetectedDocument
{
    private Quadrilateral originalDocQuad;
    private Quadrilateral transformedDocQuad;
    private int quadTtl;

    public DetectedDocument() { }

    public Quadrilateral getOriginalDocQuad()
    {
        return originalDocQuad;
    }

    public Quadrilateral getTransformedDocQuad()
    {
        return transformedDocQuad;
    }

    /**
     * Needs a current quad, since setNewQuad sets both quads together and removeQuad clears both;
     * mapPoints rewrites the array in place, multiplying each x by xScale and each y by yScale.
     */
    public void setTransformedDocQuad(float xScale, float yScale)
    {
        float [] array = originalDocQuad.getQuadPointArray();

        Matrix transformMatrix = new Matrix();
        transformMatrix.postScale(xScale, yScale);
        transformMatrix.mapPoints(array);

        transformedDocQuad.setQuadPoints(array);

    }

    private void setNewQuad(Quadrilateral quad)
    {
        this.originalDocQuad = quad;
        // The new transformed quad holds none of the new quad's points until setTransformedDocQuad
        // runs, so a true result from checkNewDetectedDocument calls for rescaling.
        this.transformedDocQuad = new Quadrilateral();
        // After an acceptance, thirty rejected calls bring the counter to 0, and the 31st accepts
        // any quad.
        this.quadTtl = 30;
    }

    private void removeQuad()
    {
        this.originalDocQuad = null;
        this.transformedDocQuad = null;
    }


    // Accepts the new quad only if all four corners moved or the current quad has expired.
    public boolean checkNewDetectedDocument(Quadrilateral quadrilateral)
    {
        // No quad is held at first or after removeQuad, so any quad is accepted at once.
        if(originalDocQuad == null)
        {
            setNewQuad(quadrilateral);
            return true;
        }
        else
        {
            // Each sum is the Manhattan distance a corner moved, so a corner counts as changed on
            // any nonzero shift.
            int sum1 = Math.abs(quadrilateral.getTopLeft().x - originalDocQuad.getTopLeft().x) + Math.abs(quadrilateral.getTopLeft().y - originalDocQuad.getTopLeft().y);
            int sum2 = Math.abs(quadrilateral.getTopRight().x - originalDocQuad.getTopRight().x) + Math.abs(quadrilateral.getTopRight().y - originalDocQuad.getTopRight().y);
            int sum3 = Math.abs(quadrilateral.getBottomRight().x - originalDocQuad.getBottomRight().x) + Math.abs(quadrilateral.getBottomRight().y - originalDocQuad.getBottomRight().y);
            int sum4 = Math.abs(quadrilateral.getBottomLeft().x - originalDocQuad.getBottomLeft().x) + Math.abs(quadrilateral.getBottomLeft().y - originalDocQuad.getBottomLeft().y);

            int changedCorners = 0;
            if(sum1 >= 1)
                changedCorners++;

            if(sum2 >= 1)
                changedCorners++;

            if(sum3 >= 1)
                changedCorners++;

            if(sum4 >= 1)
                changedCorners++;

            if(changedCorners >= 4)
            {
                setNewQuad(quadrilateral);
                return true;
            }
            else
            {
                if(quadTtl <= 0)
                {
                    setNewQuad(quadrilateral);
                    return true;
                }
                else
                {
                    quadTtl--;
                    return false;
                }
            }
        }
    }

    public void onNoQuadDetected()
    {
        // From 30, three calls give 20, 10 and 0, and the fourth clears the quad.
        if(quadTtl > 0)
            quadTtl -= 10;
        else
            removeQuad();
    }
}
