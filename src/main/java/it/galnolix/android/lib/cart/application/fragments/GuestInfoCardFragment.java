/*
 * Shows one guest's details on a card, fed by a view model keyed by the guest's ANA. The fragment
 * creates the view model in onCreate and passes the ANA to it only once both exist, so setGuestAna
 * works whether it is called before or after onCreate. After the view is built, three LiveData
 * streams are observed for the view's lifetime: guest data, photo file and zone string. Guest data
 * and zone both write into one zone/bed label, which is rebuilt whenever either of them changes.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.utils.CartFormatter;
import it.galnolix.android.lib.cart.viewmodel.GuestInfoViewModel;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.io.File;

/**
 * This Fragment shows informations about an Ospite (name, sex, zone/bed and so on).
 *
 */

public class GuestInfoCardFragment extends Fragment {

    /**
     * Date format used to show the DOB
     */
    private static final String DATE_FORMAT = "%1$td/%1$tm/%1$tY";

    /**
     * The ANA of the ospite whose this Fragment should show infos
     */
    private int guestAna;

    /**
     * View references are null until onCreateView runs, so observers and setDisplayPhoto must not
     * touch them earlier.
     */
    private TextView name;
    private TextView fiscalCode;
    private TextView dateOfBirth;
    private TextView sex;
    private TextView city;
    private TextView medic;
    private TextView zone;
    private ImageView photo;

    /**
     * Stays null until onCreate, which is why updateViewModel checks it before forwarding the ANA.
     */
    private IGuestInfoViewModel viewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the case where setGuestAna ran before onCreate: the stored ANA is pushed as soon
        // as the view model exists.
        viewModel = createViewModel();
        updateViewModel();
    }

    /**
     * Protected so that a subclass can return any IGuestInfoViewModel implementation instead of
     * the default one scoped to this fragment.
     */
    protected IGuestInfoViewModel createViewModel() {
        return new ViewModelProvider(this).get(GuestInfoViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guest_info_card, container, false);
        name = view.findViewById(R.id.fragment_guest_info_guest_fullname);
        zone = view.findViewById(R.id.fragment_guest_info_zone_info);
        fiscalCode = view.findViewById(R.id.fragment_guest_info_fiscal_code);
        dateOfBirth = view.findViewById(R.id.fragment_guest_info_birthday);
        sex = view.findViewById(R.id.fragment_guest_info_sex);
        city = view.findViewById(R.id.fragment_guest_info_city);
        medic = view.findViewById(R.id.fragment_guest_info_medic);
        photo = view.findViewById(R.id.fragment_guest_info_guest_photo);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // attach again on the next onViewCreated.
        viewModel.getData().observe(this.getViewLifecycleOwner(), onUserDataChanged);
        viewModel.getPhoto().observe(this.getViewLifecycleOwner(), onPhotoChanged);
        viewModel.getZone().observe(this.getViewLifecycleOwner(), onZoneChanged);
    }


    /**
     * Set the ANA of the ospite whose you want to show the info.
     *
     * @param guestAna the ANA of the ospite
     */
    public void setGuestAna(int guestAna) {
        this.guestAna = guestAna;
        // If onCreate has not run yet, this call does nothing and onCreate forwards the value
        // later.
        updateViewModel();
    }

    private void updateViewModel() {
        // An ANA of zero or less counts as unset and is never sent to the view model.
        if (guestAna > 0 && viewModel != null) {
            viewModel.setGuestAna(guestAna);
        }
    }

    /**
     * Needs onCreateView to have run first, because photo is null before that.
     */
    public void setDisplayPhoto(boolean display) {
        photo.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns null into an empty string so that a missing field leaves its TextView blank instead of
     * showing "null".
     */
    private <T> String stringOrEmpty(T value) {
        if (value == null) {
            return "";
        } else {
            return value.toString();
        }
    }

    private String stringOrEmpty(char value) {
        // The char overload treats the NUL character as unset and shows nothing for it.
        if (value == '\0') {
            return "";
        } else {
            return Character.toString(value);
        }
    }


    /* ================ */
    /* Content loading  */
    /* ================ */

    private Observer<? super GuestData> onUserDataChanged = new Observer<GuestData>() {
        @Override
        public void onChanged(GuestData data) {
            // A null value is replaced by an empty GuestData, so every field is cleared instead of
            // keeping old text.
            if(data == null) {
                data = new GuestData();
            }
            String nome = stringOrEmpty(data.getFirstName()) + " " + stringOrEmpty(data.getLastName());
            // With a null first name the leading space is dropped and only the last name is shown.
            // With a null last name the text keeps a trailing space, for example "Anna ".
            if(data.getFirstName() == null) {
                nome = stringOrEmpty(data.getLastName());
            }
            name.setText(nome);
            fiscalCode.setText(stringOrEmpty(data.getCf()));
            // A birthday of zero or less is shown as blank. Otherwise it is printed as two-digit
            // day, two-digit month and four-digit year.
            if (data.getBirthday() > 0) {
                dateOfBirth.setText(String.format(DATE_FORMAT, data.getBirthday()));
            } else {
                dateOfBirth.setText("");
            }
            sex.setText(stringOrEmpty(data.getSex()));
            city.setText(stringOrEmpty(data.getTown()));
            medic.setText(stringOrEmpty(data.getDoctorName()));
            // The bed text comes from the data stream and the zone text from the zone stream. Both
            // are kept in fields so that either observer can rebuild the combined label.
            bedDescription = data.getBedDescr();
            updateZoneBedText();
        }
    };

    /**
     * Shared by both observers and read by updateZoneBedText. Either field may still be null when
     * the first update arrives.
     */
    private String zoneDescription;
    private String bedDescription;

    private void updateZoneBedText() {
        CharSequence zoneText = CartFormatter.getInstance().formatGuestPlace(bedDescription, zoneDescription);
        // A non-empty result is wrapped in parentheses, so a formatter output of X is shown as
        // "(X)". An empty result leaves the label blank.
        if(!zoneText.toString().equals("")) {
            zoneText = "(" + zoneText + ")";
        } else {
            zoneText = "";
        }
        zone.setText(zoneText);
    }

    private Observer<? super String> onZoneChanged = new Observer<String>() {
        @Override
        public void onChanged(String zone) {
            // Only the zone part changes here; the last bed description received from guest data
            // is reused.
            zoneDescription = zone;
            updateZoneBedText();
        }
    };

    private Observer<? super File> onPhotoChanged = new Observer<File>() {
        @Override
        public void onChanged(File photoFile) {
            // A null file clears the image to transparent instead of leaving the previous guest's
            // photo showing.
            if(photoFile == null) {
                // clear the current photo
                photo.setImageResource(android.R.color.transparent);
            } else {
                // Passes R.drawable.base_ic_person_mock as the fallback image along with the file.
                PhotoUtils.getInstance(getContext()).setPhotoToImageView(photo, photoFile, R.drawable.base_ic_person_mock, true);
            }
        }
    };

    /**
     * The contract the card needs: it takes an ANA and exposes the three streams that
     * onViewCreated observes.
     */
    public interface IGuestInfoViewModel {
        void setGuestAna(int ana);

        LiveData<GuestData> getData();
        LiveData<File> getPhoto();
        LiveData<String> getZone();
    }
}
