/*
 * Computes a two-dimensional 8×8 forward discrete cosine transform of a block of doubles. The
 * block is copied, then every row is transformed in place, then every column of those row results.
 * Each one-dimensional pass folds the eight samples into sums and differences of mirrored pairs,
 * then mixes them with the cosine weights. Because the two passes run one after the other, the
 * result is the separable 2-D transform.
 */
package com.weldano.lib.func.img;

public class FDCT implements DCT{
    /**
     * Precondition: input has at least 8 rows of at least 8 values, otherwise an
     * ArrayIndexOutOfBoundsException is thrown; anything past index 7 is ignored.
     */
    public static double[][] fDctTransform(double[][] input)
    {
        // Working on a copy keeps the caller's array unchanged, since both passes overwrite values
        // in place.
        double[][] output = new double[8][8];
        for(int i=0;i<8;i++)
        {
            for(int j=0;j<8;j++)
            {
                output[i][j] = input[i][j];
            }
        }
        double t0,t1,t2,t3,t4,t5,t6,t7,tl,tp,tm,tn;
        // Row pass
        for(int i = 0; i <= 7; i++) {
            /* Stage 1. */
            t0 = output[i][0] + output[i][7];
            t1 = output[i][1] + output[i][6];
            t2 = output[i][2] + output[i][5];
            t3 = output[i][3] + output[i][4];
            t4 = output[i][3] - output[i][4];
            t5 = output[i][2] - output[i][5];
            t6 = output[i][1] - output[i][6];
            // t0..t3 are sums of mirrored samples and feed the even outputs; t4..t7 are
            // differences and feed the odd outputs.
            t7 = output[i][0] - output[i][7];

            /* Stage 2. */
            tl = t0 + t3;
            tp = t1 + t2;
            tm = t0 - t3;
            tn = t1 - t2;

            // 0.5*C4 is about 0.3536, or sqrt(1/8), and the other rows use 0.5, or sqrt(2/8). A
            // constant row of 1s gives 0.5*C4*8 ≈ 2.83 here and 0 in all seven other slots.
            output[i][0] = 0.5*((C4)*(tl+tp));
            output[i][1] = 0.5*((C1)*t7 + (C3)*t6 + (C5)*t5 + (C7)*t4);
            output[i][2] = 0.5*((C2)*tm + (C6)*tn);
            output[i][3] = 0.5*((C3)*t7 - (C7)*t6 - (C1)*t5 - (C5)*t4);
            output[i][4] = 0.5*((C4)*(tl-tp));
            output[i][5] = 0.5*((C5)*t7 - (C1)*t6 + (C7)*t5 + (C3)*t4);
            output[i][6] = 0.5*((C6)*tm - (C2)*tn);
            output[i][7] = 0.5*((C7)*t7 - (C5)*t6 + (C3)*t5 - (C1)*t4);
        }
        // Column pass
        for(int j = 0; j <= 7; j++) {
            /* Stage 1. */
            t0 = output[0][j] + output[7][j];
            t1 = output[1][j] + output[6][j];
            t2 = output[2][j] + output[5][j];
            t3 = output[3][j] + output[4][j];
            t4 = output[3][j] - output[4][j];
            t5 = output[2][j] - output[5][j];
            t6 = output[1][j] - output[6][j];
            t7 = output[0][j] - output[7][j];

            /* Stage 2. */
            tl = t0 + t3;
            tp = t1 + t2;
            tm = t0 - t3;
            tn = t1 - t2;

            // For an all-ones block, each column now starts with 2.83 in row 0, so the result is
            // 0.5*C4*8*2.83 = 8 at [0][0] and 0 everywhere else.
            output[0][j] = 0.5*((C4)*(tl+tp));
            output[1][j] = 0.5*((C1)*t7 + (C3)*t6 + (C5)*t5 + (C7)*t4);
            output[2][j] = 0.5*((C2)*tm + (C6)*tn);
            output[3][j] = 0.5*((C3)*t7 - (C7)*t6 - (C1)*t5 - (C5)*t4);
            output[4][j] = 0.5*((C4)*(tl-tp));
            output[5][j] = 0.5*((C5)*t7 - (C1)*t6 + (C7)*t5 + (C3)*t4);
            output[6][j] = 0.5*((C6)*tm - (C2)*tn);
            output[7][j] = 0.5*((C7)*t7 - (C5)*t6 + (C3)*t5 - (C1)*t4);
        }

        return output;
    }
}
