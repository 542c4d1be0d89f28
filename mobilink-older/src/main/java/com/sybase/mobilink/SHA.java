/*
 * Computes a 20-byte SHA-1 digest of a byte array and includes a small self-check. SHAHash copies
 * the input into a 64-byte block and hands each full block to ProcessBlock, which expands it into
 * 80 words and mixes them into the five-word state bs. After the last input byte it appends 0x80,
 * zero bytes and the bit length, processes the final block or blocks, and writes the state
 * big-endian into out, which must hold at least 20 bytes. CompareHash, dump and CheckResult print
 * and compare digests for main.
 */
package com.sybase.mobilink;

public class SHA
{

    /** SHA buffer length */
    final static int SHA_BUFF_LEN = 20;

    /** initial values for A */
    final static int IA = 0x67452301;
    /** initial values for B, from MD5 */
    final static int IB = 0xefcdab89;
    /** initial values for C, from MD5 */
    final static int IC = 0x98badcfe;
    /** initial values for D, from MD5 */
    final static int ID = 0x10325476;
    /** initial values for E */
    final static int IE = 0xc3d2e1f0;

    /** round constant for rounds 0 - 19 */
    final static int K0 = 0x5a827999;
    /** round constant for rounds 20 - 39 */
    final static int K1 = 0x6ed9eba1;
    /** round constant for rounds 40 - 59 */
    final static int K2 = 0x8f1bbcdc;
    /** round constant for rounds 60 - 79 */
    final static int K3 = 0xca62c1d6;

    static int CLS(int n, int t)
    {
        // Rotates left by t bits; the unsigned shift zero-fills the wrapped-around bits before the
        // OR.
        return ((n << t) | (n >>> (32 - t)));
    }

    static int f0(int x, int y, int z)
    {
        // Bitwise choice: each set bit of x selects the bit of y, each clear bit selects z.
        return ((x & y) | ((~x) & z));
    }

    static int f1(int x, int y, int z)
    {
        return (x ^ y ^ z);
    }

    static int f2(int x, int y, int z)
    {
        // Bitwise majority: a result bit is 1 when at least two of x, y and z have it set.
        return ((x & y) | (x & z) | (y & z));
    }

    static int f3(int x, int y, int z)
    {
        return (x ^ y ^ z);
    }

    static void IntToByteArray(int num, byte array[], int offset)
    {
        array[0 + offset] = (byte) (num >>> 24);
        // Writes big-endian, so 0x01020304 becomes bytes 01 02 03 04; the byte cast keeps the low
        // 8 bits even when num % 256 is negative.
        array[0 + offset + 1] = (byte) ((num >>> 16) % 256);
        array[0 + offset + 2] = (byte) ((num >>> 8) % 256);
        array[0 + offset + 3] = (byte) (num % 256);
    }

    static int ByteArrayToInt(byte[] array, int offset)
    {
        int result = 0;
        for (int i = 0; i < 4; i++)
            result = result * 256 + (array[offset + i] & 0xFF);
        return result;
    }

    static boolean ProcessBlock(byte in[], int out[])
    {
        int A, B, C, D, E;

        int i;

        int[] W = new int[80];

        int temp = 0;

        A = out[0];
        B = out[1];
        C = out[2];
        D = out[3];
        E = out[4];

        for (i = 0; i < 16; i++)
        {
            // Reads the first 16 words big-endian from bytes 0 to 63, so in must hold at least 64
            // bytes.
            W[i] = ByteArrayToInt(in, 4 * i);
        }

        for (i = 16; i < 80; i++)
        {
            W[i] = W[i - 3] ^ W[i - 8] ^ W[i - 14] ^ W[i - 16];
            // Rotates the XOR of the four earlier words left by one bit.
            W[i] = ((W[i]) << 1) | (W[i] >>> (32 - 1));
        }

        /* Rounds 0 - 79 */
        for (i = 0; i < 80; i++)
        {
            // The round function and its constant change every 20 rounds: f0 with K0, then f1, f2
            // and f3.
            if (i < 20)
                temp = CLS(A, 5) + f0(B, C, D) + E + W[i] + K0;
            else if (i < 40)
                temp = CLS(A, 5) + f1(B, C, D) + E + W[i] + K1;
            else if (i < 60)
                temp = CLS(A, 5) + f2(B, C, D) + E + W[i] + K2;
            else
                temp = CLS(A, 5) + f3(B, C, D) + E + W[i] + K3;

            /* Rotate the working variables */
            E = D;
            D = C;
            C = CLS(B, 30);
            B = A;
            A = temp;
        }

        // Adds the working variables into the state, so each block builds on the result of the
        // block before it.
        out[0] += A;
        out[1] += B;
        out[2] += C;
        out[3] += D;
        out[4] += E;

        return true;
    }

    public static boolean SHAHash(byte in[], byte out[])
    {
        int j, k;
        int control;
        byte block[] = new byte[64];
        byte bitmap[] = new byte[4];
        int bitmap_pos, block_pos;
        int[] bs = new int[5];
        int c1;

        /* These are the initial state */
        block_pos = bitmap_pos = control = 0;
        bs[0] = IA;
        bs[1] = IB;
        bs[2] = IC;
        bs[3] = ID;
        bs[4] = IE;

        /* Message length in bits */
        c1 = in.length;
        // Bit length as an int; for "abc" this is 3 * 8 = 24, or 0x00000018.
        c1 = c1 * 8;

        IntToByteArray(c1, bitmap, 0);

        while (true)
        {
            // Processes a full block before another byte is stored, and reuses the buffer from
            // position 0.
            if (block_pos == 64)
            {
                ProcessBlock(block, bs);
                block_pos -= 64;
            }

            /* If the input string ends here.. . */
            if (control == in.length)
            {
                /*
                 * The only change we'll need to make for a 0 buffer length is
                 * to pad it completely.
                 */
                /* The first bit is 1 */
                block[block_pos++] = (byte) 0x80;

                /* The rest are 0's */
                while (block_pos != 56)
                {
                    // Handles a 0x80 that lands at position 56 or later. With 60 input bytes, 0x80
                    // goes at 60, zeros fill 61 to 63, and that block is processed. A fresh block
                    // is then zero-filled up to position 56.
                    if (block_pos == 64)
                    {
                        ProcessBlock(block, bs);
                        block_pos -= 64;
                    }
                    block[block_pos++] = 0x00;
                }

                // Bytes 56 to 59 are the high half of the 64-bit length field and are always zero
                // here. The int bit count goes into bytes 60 to 63.
                for (j = 56; j < 60; j++)
                    block[j] = 0x00;

                for (j = 60; j < 64; j++)
                    block[j] = bitmap[j - 60];

                ProcessBlock(block, bs);

                /* Copy into the real return thing, big endian */
                for (k = 0; k < 5; k++)
                {
                    int n = bs[k];
                    out[0 + k * 4] = (byte) (n >>> 24);
                    out[0 + k * 4 + 1] = (byte) ((n >>> 16) % 256);
                    out[0 + k * 4 + 2] = (byte) ((n >>> 8) % 256);
                    out[0 + k * 4 + 3] = (byte) (n % 256);
                }

                return true;
            }

            // Copies the next input byte; an empty input reaches the padding step on the first
            // pass.
            block[block_pos++] = in[control++];
        }
    }

    static boolean CompareHash(byte hash1[], byte hash2[])
    {
        int j;

        // Compares only hash1.length bytes, so hash2 must be at least that long.
        for (j = 0; j < hash1.length; j++)
        {
            if (hash1[j] != hash2[j])
                return false;
        }

        return true;
    }

    static void dump(byte hash1[])
    {
        int j;

        for (j = 0; j < hash1.length; j++)
        {
            // toHexString sign-extends a negative byte to eight digits, so only the last two are
            // kept; values below 0x10 print a single digit.
            String s = Integer.toHexString(hash1[j]);
            if (hash1[j] < 0)
                s = s.substring(s.length() - 2);
            System.out.print(s);
        }
        System.out.println();
    }

    static boolean CheckResult(byte[] expected, byte rval2[])
    {
        System.out.print("Expected: ");
        dump(expected);

        System.out.print("Received: ");
        dump(rval2);

        if (!CompareHash(expected, rval2))
        {
            System.out.println("Failed");
            return false;
        }

        System.out.println("Success");
        return true;
    }

    /**
     * Hashes two ASCII strings and prints whether each digest matches its expected 20-byte value.
     */
    public static void main(String[] args)
    {
        String s1 = new String("abc");
        String s2 = new String(
                "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq");

        byte[] b1 = s1.getBytes();
        byte[] b2 = s2.getBytes();
        byte e1[] = new byte[] { (byte) 0xa9, (byte) 0x99, (byte) 0x3e, (byte) 0x36, (byte) 0x47,
                (byte) 0x06, (byte) 0x81, (byte) 0x6a, (byte) 0xba, (byte) 0x3e, (byte) 0x25,
                (byte) 0x71, (byte) 0x78, (byte) 0x50, (byte) 0xc2, (byte) 0x6c, (byte) 0x9c,
                (byte) 0xd0, (byte) 0xd8, (byte) 0x9d };
        byte e2[] = new byte[] { (byte) 0x84, (byte) 0x98, (byte) 0x3e, (byte) 0x44, (byte) 0x1c,
                (byte) 0x3b, (byte) 0xd2, (byte) 0x6e, (byte) 0xba, (byte) 0xae, (byte) 0x4a,
                (byte) 0xa1, (byte) 0xf9, (byte) 0x51, (byte) 0x29, (byte) 0xe5, (byte) 0xe5,
                (byte) 0x46, (byte) 0x70, (byte) 0xf1 };
        byte r1[] = new byte[20];
        byte r2[] = new byte[20];

        SHAHash(b1, r1);
        CheckResult(e1, r1);
        SHAHash(b2, r2);
        CheckResult(e2, r2);
    }
}
