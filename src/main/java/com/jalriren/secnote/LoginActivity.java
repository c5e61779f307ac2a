/*
 * Gates entry to the notes list behind a PIN kept in the first observed user row.
 * initialiseVariables hides every input and button, then onCreate shows only the PIN field and
 * feeds all users into a UserListAdapter. A click on the PIN field copies the user at position 0,
 * including its PIN decrypted by decrypt, into hidden views. Those views are the state that the
 * login button listener reads back. The listener either sets the PIN on first login, checks the
 * entered PIN against the decrypted one, or replaces it after the reset button was pressed,
 * storing PINs through encrypt and opening MainActivity on success.
 */
package com.jalriren.secnote;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginActivity extends AppCompatActivity
{

    private Button resetbutton;
    private Button loginButtonTop;
    private TextView vEditUserID,vEditUserMsg;
    /**
     * The stored-PIN, first-login and ID views stay invisible and serve only as holders for the
     * loaded user's data between the PIN-field click and the login click.
     */
    private EditText vEditUserPIN,vEditUserName,vEditUserPINConfirm,vEditUserPINStored,vEditUserFirstLogin,vEditUserPINReset;
    private UserViewModel uUserViewModel;
    /**
     * Passed through generateKey for every encrypt and decrypt call. A PIN can only be decrypted
     * with the same key string that encrypted it, so changing this value makes PINs already stored
     * unreadable.
     */
    static String enc_key= "ENC_KEY_PLACEHOLDER"; //Key required for encryption
    String enc_pwd="";
    static String AES = "AES"; // AES Algorithm
    /**
     * One-element flag: 0 means a normal login and 1 means the reset button was pressed. Only the
     * reset listener sets it, and only the login listener reads it.
     */
    final int[] resetpin = {0};


    @Override

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs first so every view field is assigned and hidden before the listeners below use
        // them.
        initialiseVariables();
        RecyclerView recyclerView = findViewById(R.id.recyclerviewuser); //calls the layout that the UI is using
        final UserListAdapter adapter = new UserListAdapter(this);//create a new version of the adaptor passing this as a parameter
        recyclerView.setAdapter(adapter);//sets the connection of the recycle view to the adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//sets up a linear layout - one on top of the other - for the recycle view
        uUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);//creates a UserViewModel object and assigns it to uUserViewModel
        // The observer only refreshes the adapter. The PIN-field click later reads the user row
        // from that adapter, so the list must have been delivered before that click.
        uUserViewModel.getAllUsers().observe(this, new Observer<List<User>>()//uses the uUserViewModel to get all users and observe them
        {
            @Override
            public void onChanged(@Nullable final List<User> user)//causes the whole block of code to be executed when users change
            {
                adapter.setUser(user);//causes the recycle view to change whenever users change
            }
        });
        // The PIN field is the only control shown at start; the login button stays hidden until
        // this field is clicked, which ensures the user data is loaded before login can run.
        vEditUserPIN.setVisibility(View.VISIBLE);
        vEditUserPIN.requestFocus();
        vEditUserPIN.setText("");
        vEditUserPIN.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                loginButtonTop.setVisibility(View.VISIBLE);
                // Only the first row is used, so the code assumes the observed list already holds
                // at least one user when the field is clicked.
                User currentUser = adapter.getUserAtPosition(0);
                String currUserName = currentUser.getVuser_name();
                String currUserFirstLogin = currentUser.getVuser_firstlogin();// Getting current user details and will assign all values
                String currUserPin = currentUser.getVuser_pin();
                int currUserID = currentUser.getUser_id();

                vEditUserID.setText(String.valueOf(currUserID));
                vEditUserName.setText(currUserName);//load current user name
                vEditUserFirstLogin.setText( currUserFirstLogin);// load current user firstlogin value
                //PIN value to be decrypted
                String plainText ="";
                // If decryption throws, plainText stays "" and the stored-PIN view is set to
                // empty, so a later comparison matches only an empty entered PIN.
                try
                {
                    plainText = decrypt(currUserPin);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                vEditUserPINStored.setText(plainText);// load current user PIN
                // "y" marks a user whose PIN has never been set, so the confirm field is shown.
                // "n" offers the reset button instead. Any other value changes no visibility.
                if (currUserFirstLogin.equals("y"))
                {
                    vEditUserPINConfirm.setVisibility(View.VISIBLE);
                    vEditUserMsg.setText(getResources().getString(R.string.firstLoginMsg));

                } else if (currUserFirstLogin.equals("n"))
                {
                    vEditUserPINConfirm.setVisibility(View.INVISIBLE);
                    vEditUserPINReset.setVisibility(View.INVISIBLE);
                    resetbutton.setVisibility(View.VISIBLE);

                }


            }
        });

        resetbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Sets the flag and reveals the confirm and new-PIN fields; this does not check
                // the PIN yet, since the login button handles that.
                resetpin[0] =1;
                vEditUserPINConfirm.setVisibility(View.VISIBLE);
                vEditUserPINReset.setVisibility(View.VISIBLE);
                resetbutton.setVisibility(View.INVISIBLE);

            }
        });





        // Three outcomes: first-login PIN setup, PIN reset, or plain login. Each successful path
        // encrypts any new PIN, saves the user with first-login "n" and opens MainActivity.
        View.OnClickListener buttonlistener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String userpin = vEditUserPIN.getText().toString();
                String userpinconfirm = vEditUserPINConfirm.getText().toString();
                String userpinstored = vEditUserPINStored.getText().toString();
                String userpinreset = vEditUserPINReset.getText().toString();
                String userfirstlogin = vEditUserFirstLogin.getText().toString(); //has value of "y" if it's the first time a user is trying to login
                vEditUserMsg.setText("");

                // The name view is filled only by the PIN-field click, so an empty name means no
                // user data was loaded.
                if (TextUtils.isEmpty(vEditUserName.getText()))
                {
                    vEditUserMsg.setText(getResources().getString(R.string.pin_PINEmptyMsg));
                    finish();
                    return;
                }


                if (userfirstlogin.equals("y"))// first login: set the PIN
                {

                    // On first login the PIN typed in the main field must equal the confirm field.
                    // For example, "1234" and "1234" are saved, while "1234" and "1243" show the
                    // mismatch message and keep the screen open.
                    if (userpin.equals(userpinconfirm))
                    {

                        String vID = vEditUserID.getText().toString();
                        String vname = vEditUserName.getText().toString();
                        String vpin = vEditUserPIN.getText().toString();
                        // If encryption throws, encpin stays "" and that empty string is what
                        // update_user stores.
                        String encpin = "";
                        try
                        {
                            encpin = encrypt(vpin);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // vID was written from an int via String.valueOf, so parsing it gives back
                        // the same user ID. The update replaces that row's name, PIN and
                        // first-login flag.
                        int currID = Integer.parseInt(vID);
                        uUserViewModel.update_user(new User(currID, vname, encpin, "n"));
                        finish();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                        return;
                    }
                    else
                    {
                        vEditUserMsg.setText(getResources().getString(R.string.pin_DoNotMatch));

                        return;
                    }
                }
                else  //existing user logging in or resetting the pin
                {//verify first if the pin match what is saved in the user table
                    // Compares plain text: the entered PIN against the stored PIN decrypted during
                    // the PIN-field click.
                    if (userpinstored.equals(userpin)) //correct pin to login
                    {
                        // A reset goes ahead only if the reset button was pressed and the confirm
                        // field is non-empty; otherwise the code falls through to an ordinary
                        // login with the current PIN.
                        if(resetpin[0]==1&& !userpinconfirm.equals("")){ //means user wants to reset the pin

                            // For a reset, the new PIN is the reset field, and the confirm field
                            // must match it rather than the main PIN field.
                            if (!userpinreset.equals(userpinconfirm))
                            {

                                vEditUserMsg.setText(getResources().getString(R.string.pin_DoNotMatch));
                                return;
                            }
                            else{
                                String vID = vEditUserID.getText().toString();
                                String vname = vEditUserName.getText().toString();
                                // The new PIN is taken from the reset field; the main field only
                                // had to prove the old PIN.
                                String vpin = vEditUserPINReset.getText().toString();
                                String encpin = "";
                                try
                                {
                                    encpin = encrypt(vpin);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                int currID = Integer.parseInt(vID);
                                uUserViewModel.update_user(new User(currID, vname, encpin, "n"));
                                vEditUserMsg.setText(getResources().getString(R.string.pin_ResetSuccess));
                                finish();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                return;
                            }

                        }
                        //continue login if the user is not resetting the pin
                        vEditUserMsg.setText(getResources().getString(R.string.login_SuccessMsg));
                        finish();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    } else //user entered a wrong pin - incorrect PIN
                    {
                        // A wrong PIN only shows a message; there is no attempt counter, so the
                        // user can try again.
                        vEditUserMsg.setText(getResources().getString(R.string.pin_incorrect));
                        return;
                    }


                }
            }



        };

        // Attached by ID lookup, and that ID is the same button as loginButtonTop, which the
        // PIN-field click makes visible.
        findViewById(R.id.buttonlogintop).setOnClickListener(buttonlistener);
    }

    private void initialiseVariables()
    {

        vEditUserID = findViewById(R.id.editTextuserid);
        vEditUserName = findViewById(R.id.editTextusername);
        vEditUserPIN = findViewById(R.id.editTextpin);
        vEditUserPINConfirm = findViewById(R.id.editTextpinconfirm);
        vEditUserPINStored = findViewById(R.id.editTextUserPinStored);
        vEditUserFirstLogin = findViewById(R.id.editTextFirstLogin);
        vEditUserMsg = findViewById(R.id.textViewUserMsg);
        vEditUserPINReset = findViewById(R.id.editTextPinReset);
        loginButtonTop = findViewById(R.id.buttonlogintop);
        resetbutton = findViewById(R.id.buttonresetpin);
        vEditUserMsg.setText("");
        // All inputs start hidden; onCreate then shows the PIN field, and the click handlers
        // reveal the rest step by step.
        vEditUserPIN.setVisibility(View.INVISIBLE);
        vEditUserPINStored.setVisibility(View.INVISIBLE);
        vEditUserPINConfirm.setVisibility(View.INVISIBLE);
        vEditUserPINReset.setVisibility(View.INVISIBLE);
        loginButtonTop.setVisibility(View.INVISIBLE);
        resetbutton.setVisibility(View.INVISIBLE);
    }



    /**
     * Uses the SHA-256-derived key with the provider's default AES mode and padding, then
     * Base64-encodes the bytes for storage as a string. Under the usual default padding, a
     * 4-character PIN fills one 16-byte block, which becomes 24 Base64 characters.
     */
    static String encrypt(String input) throws Exception
    {
        SecretKeySpec skeyspec=generateKey(enc_key);
        Cipher cipher=Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
        // getBytes uses the platform default charset, and decrypt rebuilds the string with that
        // same default, so the round trip matches.
        byte[] encrypted=cipher.doFinal(input.getBytes());
        // Base64.DEFAULT adds a trailing line break, and decrypt's Base64.decode with the same
        // flag accepts it.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);

    }

    /**
     * Reverses encrypt: it Base64-decodes, decrypts with the same derived key and default
     * transformation, and builds a string. It throws if the input is not valid Base64 or was made
     * with a different key.
     */
    static String decrypt(String input) throws Exception
    {
        SecretKeySpec keyspec=generateKey(enc_key);
        Cipher cipher=Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE,keyspec);
        byte[] decrypted= cipher.doFinal((Base64.decode(input, Base64.DEFAULT)));
        return new String(decrypted);

    }

    /**
     * Hashing the key string with SHA-256 always gives 32 bytes, so any key length produces a
     * 256-bit AES key, and the same string always gives the same key.
     */
    private static SecretKeySpec generateKey(String enc_key)throws Exception
    {
        final MessageDigest digest=MessageDigest.getInstance("SHA-256");
        byte[] bytes=enc_key.getBytes("UTF-8");
        digest.update(bytes,0,bytes.length);
        byte[] key=digest.digest();
        return new SecretKeySpec(key,AES);
    }
}
