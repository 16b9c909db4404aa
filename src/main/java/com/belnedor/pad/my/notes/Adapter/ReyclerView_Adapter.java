/*
 * Binds the note list to rows that show the title, the creation time and icons for audio, image
 * and text, and handles row taps, share and delete. A row tap opens Edit_Note_Activity with the
 * note id, after an interstitial ad when one has loaded. Share and delete first store the holder's
 * current adapter position in the static holderpos, and DeleteNote, ShareNote and createtextfile
 * read it to find the note, so it must be set before they run. Deleting removes the note from
 * SqliteHelper and from the list. Sharing gathers URIs for the image, the audio and a temporary
 * text file into one ACTION_SEND_MULTIPLE chooser.
 */
package com.belnedor.pad.my.notes.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belnedor.pad.my.notes.Activities.Edit_Note_Activity;
import com.belnedor.pad.my.notes.Model_Class.Model_Class;
import com.belnedor.pad.my.notes.R;
import com.belnedor.pad.my.notes.SqliteHelper_Class.SqliteHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class ReyclerView_Adapter extends RecyclerView.Adapter<ReyclerView_Adapter.NoteHolder> {
    Model_Class model_class;
    /**
     * Index of the row whose share or delete icon was tapped last; static, so every adapter
     * instance shares it.
     */
    public static int holderpos;
    /**
     * Static and replaced by each constructor call, so the newest adapter's list is the one every
     * instance reads.
     */
    public static ArrayList<Model_Class> list;
    SqliteHelper sqliteHelper;
    Context context;
    /**
     * Set on every bind to the row just bound, not to a tapped row; it is only logged.
     */
    public static int pos=0;
    File imageFileToShare,audiofile,textfiles;
    String textpath;
    InterstitialAd interstitial;


    /**
     * Initializes MobileAds and starts loading the first interstitial, so an ad may be ready by
     * the first row tap.
     */
    public ReyclerView_Adapter(Context context,ArrayList<Model_Class> list) {
        this.list = list;
        this.context=context;
        sqliteHelper=new SqliteHelper(context);
        model_class= new Model_Class();

        MobileAds.initialize(context,context.getString(R.string.app_id));
        initializeInterstitialAd();
    }

    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.titlesnames_layout,parent,false);
       return new NoteHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final NoteHolder holder, final int position) {
        pos=position;
        if (list!=null){
            Model_Class note= list.get(position);
            holder.tittle_tv.setText(note.getTittle());
            holder.dateTime_tv.setText(note.getCreatedDateTime());

            // Each icon is hidden again when the note lacks it, as a recycled holder may have shown
            // it for an earlier note.
            if (note.getAudio()!=null){
                holder.voice_image.setVisibility(View.VISIBLE);
            }else {
                holder.voice_image.setVisibility(View.GONE);
            }

            if (note.getImage()!=null){
                holder.photo_image.setVisibility(View.VISIBLE);
            }else {
                holder.photo_image.setVisibility(View.GONE);
            }
            if (note.getDescription()!=null && !note.getDescription().isEmpty()){
                holder.text_image.setVisibility(View.VISIBLE);
            }else {
                holder.text_image.setVisibility(View.GONE);
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Uses the position captured when this row was bound, so it relies on rows being
                // rebound after any index shift.
                final  Model_Class note=list.get(position);
                if (interstitial.isLoaded()){
                    interstitial.show();
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            initializeInterstitialAd();
                            Intent intent=new Intent(view.getContext(),Edit_Note_Activity.class);
                            intent.putExtra("id",note.getId());
                            view.getContext().startActivity(intent);
                            Log.e("adptr pos",""+position);
                            Log.e("get adapter pos",""+holderpos );
                        }

                    });
                } else {
                    initializeInterstitialAd();
                    Intent intent=new Intent(view.getContext(),Edit_Note_Activity.class);
                    intent.putExtra("id",note.getId());
                    view.getContext().startActivity(intent);
                    Log.e("adptr pos",""+position);
                    Log.e("get adapter pos",""+holderpos );
                }


            }
        });
        holder.share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's index at tap time, even if rows have moved
                // since binding.
                holderpos= holder.getAdapterPosition();
                ShareNote();

            }
        });

        holder.delet_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holderpos= holder.getAdapterPosition();
                DeleteNote();

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void DeleteNote() {

        Log.e(" adapter pos",""+holderpos);
        // holderpos is read when Yes is pressed, not when the dialog opens, so another share or
        // delete tap in between changes which note is deleted.
        new AlertDialog.Builder(context)
                .setTitle("Delete Note")
                .setMessage("Are you sure you want to delete this note?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // continue with delete
                        Model_Class note=list.get(holderpos);
                        // The database row is deleted before the list entry, and the list index is
                        // then used for the notifications.
                        sqliteHelper.deleteNote(note);
                        Log.e("get adapter pos",""+holderpos);
                        Log.e("get adapter pos",""+note);

                        list.remove(holderpos);
                        notifyItemRemoved(holderpos);
                        // Rows after the removed one are rebound, so the positions captured in
                        // their click listeners match their new indices.
                        notifyItemRangeChanged(holderpos,list.size());
                        notifyDataSetChanged();
                        Toast.makeText(context,"Note deleted",Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(R.drawable.ic_delete_black_24dp).show();
    }

    private void ShareNote(){

        Model_Class note= list.get(holderpos);
        Uri textUri=null;
        // A text file is written only when the description is non-empty; a write failure shows the
        // error and ends the share.
        if (note.getDescription()!=null && !note.getDescription().isEmpty()){
            try {
                createtextfile();
            } catch (IOException e) {
                e.printStackTrace();
                displayMessage(context, ""+e);
                return;
            }

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                textfiles=new File(textpath);
                textUri= FileProvider.getUriForFile(context,"com.example.hpelitebook.notepadproject.fileprovider",textfiles);
            }else{
                textfiles=new File(textpath);
                textUri=Uri.fromFile(textfiles);
            }

        }
        Log.e("holder pos",""+holderpos);

        Log.e("pos",""+pos);
        for (int i1=0;i1<list.size();i1++){
            Log.e("modelclas id",list.get(i1).toString());
        }
        Log.e("recylcr click pos",note.toString());
        Log.e("modelclas id",note.getId());

        Uri imageUri = null;
        if (note.getImage()!=null){
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){

                imageFileToShare=new File(note.getImage());
                imageUri= FileProvider.getUriForFile(context,"com.example.hpelitebook.notepadproject.fileprovider",imageFileToShare);
            }else {
                imageFileToShare=new File(note.getImage());
                imageUri = Uri.fromFile(imageFileToShare);
            }
            Log.e("image  textpath", imageUri.toString());
            Log.e("holdr pos",""+holderpos);

        }

        Uri audioUri=null;
        if (note.getAudio()!=null){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                audiofile=new File(note.getAudio());
                audioUri=FileProvider.getUriForFile(context,"com.example.hpelitebook.notepadproject.fileprovider",audiofile);
            }else{
                audiofile=new File(note.getAudio());
                audioUri=Uri.fromFile(audiofile);
            }
            Log.e("audio textpath ", audioUri.toString());
            Log.e("holdr pos",""+holderpos);
        }


        // URIs are added in the order image, audio, text; for example, a note with a photo and a
        // description but no audio yields two URIs: the image first, then the text file.
        ArrayList<Uri> sendUries= new ArrayList<Uri>();
        if (imageUri!=null){
            sendUries.add(imageUri);
        }
        if (audioUri!=null){
            sendUries.add(audioUri);
        }
        if (textUri!=null){
            sendUries.add(textUri);
        }

        if (sendUries!=null){
            // An empty list means the note has no image, no audio and no description, so there is
            // nothing to attach.
            if (!sendUries.isEmpty()){
                Intent sharingIntenet = new Intent(Intent.ACTION_SEND_MULTIPLE);
                sharingIntenet.setType("*/*");
                sharingIntenet.putParcelableArrayListExtra((Intent.EXTRA_STREAM),sendUries);
                // Grants the receiving app read access to the content URIs for the duration of the
                // share.
                sharingIntenet.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(Intent.createChooser(sharingIntenet, "Share Note"));
                } catch (ActivityNotFoundException ex) {
                    displayMessage(context, ""+ex);
                }
            }else {
                displayMessage(context,"Nothing to share");
            }
        }
    }
    // Writes the description of the note being shared into a temporary .txt file
    private void createtextfile() throws  IOException {
        // Reads the same holderpos as ShareNote, so it writes the note being shared.
        Model_Class note= list.get(holderpos);
        if(note.getDescription()!=null){
            String textFileName = "TEXT_";
            File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES );
            if (!storageDir.exists()){storageDir.mkdir();}
            // createTempFile adds a unique part between "TEXT_" and ".txt", so earlier files are
            // not overwritten.
            textfiles = File.createTempFile(
                    textFileName,
                    ".txt",
                    storageDir
            );
            // textpath is what ShareNote uses to build the text URI; if writing throws, ShareNote
            // shows the error and shares nothing.
            textpath = textfiles.getAbsolutePath();
            FileWriter fileWriter = new FileWriter(textfiles);
            // finally closes the writer even when append or flush throws, and the IOException
            // still reaches ShareNote.
            try {
                fileWriter.append(note.getDescription());
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        }

    }
    private void displayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Called from the constructor and after each row tap, whether or not an ad was shown, so a
     * load is always pending for the next tap.
     */
    private void initializeInterstitialAd(){
        interstitial= new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.interstitial_key));
        AdRequest adRequest =new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Looks up each row's views once, when the row is inflated, so that onBindViewHolder only sets
     * text and visibility.
     */
    class  NoteHolder extends RecyclerView.ViewHolder {

        TextView tittle_tv,dateTime_tv;
        ImageView share_img,delet_img,voice_image,photo_image,text_image;

        NoteHolder(View itemView) {
            super(itemView);

            tittle_tv = itemView.findViewById(R.id.tittle_id);
            dateTime_tv = itemView.findViewById(R.id.dateTime_id);
            share_img= itemView.findViewById(R.id.share_note);
            delet_img= itemView.findViewById(R.id.delete_note);
            voice_image= itemView.findViewById(R.id.voice_image);
            photo_image= itemView.findViewById(R.id.photo_image);
            text_image= itemView.findViewById(R.id.text_image);
        }
    }
}
