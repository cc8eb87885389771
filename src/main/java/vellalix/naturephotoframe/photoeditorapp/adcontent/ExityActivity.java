/*
 * Shows a full-screen exit prompt that lists a fixed set of other apps, in random order, in a
 * three-column grid, and asks the user to confirm leaving. onCreate fills the list through
 * populateApps, passes it to AppListAdapter to draw the grid, and wires up the yes and no buttons.
 * The list must be built before the adapter is made, since the adapter is handed the object
 * appList refers to at that moment. Yes closes the screen with RESULT_OK for whatever started it.
 * No closes it without setting a result. The back key is overridden to do nothing, so it does not
 * dismiss the screen.
 */
package vellalix.naturephotoframe.photoeditorapp.adcontent;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import vellalix.naturephotoframe.photoeditorapp.R;

/**
 * Activity that hosts the exit prompt. Its result code is the only thing it reports back:
 * RESULT_OK means the user confirmed leaving, and any other code means they did not.
 */
public class ExityActivity extends AppCompatActivity {

    /**
     * Holds the entries shown in the grid. It starts as an empty list, and populateApps replaces
     * it with a new, filled list before anything reads it.
     */
    private ArrayList<AppItem> appList = new ArrayList<>();
    /**
     * Created once in onCreate and given this activity and the filled appList. Nothing in this
     * class talks to it again after it is attached to the RecyclerView.
     */
    private AppListAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Rebuilds appList from scratch and then shuffles it. Each call creates a new list object, so
     * any component already holding the old list keeps that old list. This is why onCreate calls
     * this method before it builds the adapter.
     */
    private void populateApps() {
        // Assigning a new list, rather than clearing the old one, means entries from an earlier
        // call can never pile up. A second call still yields exactly fifty-six entries and not one
        // hundred twelve.
        appList = new ArrayList<>();

        // Each entry is built from three strings in the same order: a display title, an address
        // for its image, and an address for its store listing. Adding, removing or reordering
        // entries here has no effect on the order shown, because the list is shuffled at the end.
        appList.add(new AppItem("DJ Photo Editor", "https://lh3.googleusercontent.com/3t0souo3iVp5MfMYENUJPJJaAnpOXM3aRWz6a2-N2Nc9xxFD2HiqP4SNXnRmneq8m554=s180",
                "https://play.google.com/store/apps/details?id=djphotoeditor.djphotoframe.photoeditorapp"));

        appList.add(new AppItem("Couple Photo Editor", "https://lh3.googleusercontent.com/QPv7D4Rn8Aym0GPRrlaH2dwZ64lQ9sg94ZI_24VBRIscheG6TcmuqrBkualFrHfnMik=s180",
                "https://play.google.com/store/apps/details?id=couplephotoeditor.couplephotoframe.photoeditorapp"));

        appList.add(new AppItem("Beach Photo Editor", "https://lh3.googleusercontent.com/-CFWdLtqclRc6k0YAOubxIWTe6NR8lfxjT1ZBWR_ZfXuF30A2Ptgd1ZZ1PpgRihee5M=s180",
                "https://play.google.com/store/apps/details?id=beachphotoeditor.beachphotoframe.photoeditorapp"));

        appList.add(new AppItem("Desert Photo Editor", "https://lh3.googleusercontent.com/owCkI418Bl5KCajmtdO17n_gMcUmQ5OBHVdSfbGKrcb8LzMsybpVQZxQ4Ug9DMlstgnw=s180",
                "https://play.google.com/store/apps/details?id=desertphotoeditor.desertphotoframe.photoeditorapp"));

        appList.add(new AppItem("Girl Friend Photo Editor", "https://lh3.googleusercontent.com/8r-xxuqln9cjD2ypD8sYfcmbHvCg3e6S0IEQcfeifTrqiix88inJStdmm-mO2-Y2Z8k=s180",
                "https://play.google.com/store/apps/details?id=girlfriendphotoeditor.girlfriendphotoframe.photoeditorapp"));

        appList.add(new AppItem("Bicycle Photo Editor", "https://lh3.googleusercontent.com/a0dK8jXvvi-CqI-S9Z_Q7Zs52jnEIb1w_b_KyA9NhbdI-RrSlQyASKAMCb_69nybKg=s180",
                "https://play.google.com/store/apps/details?id=bicycalphotoeditor.bicycalphotoframe.photoeditorapp"));

        appList.add(new AppItem("Sky Driving Photo Editor", "https://lh3.googleusercontent.com/eOpV5tdzB38pVaIKgImjCOQkeV4GNQsBrWG9p3bPAtAPLuPZ45OS-st2JgACL6iT4uao=s180",
                "https://play.google.com/store/apps/details?id=skydrivingphotoeditor.skydrivingphotoframe.photoeditorapp"));

        appList.add(new AppItem("Christmas Photo Editor", "https://lh3.googleusercontent.com/OatfEILSRUqD5m8rB1Z0W9A8Ky7bftXbrMBevV0j0M0xSHhjILOZr-wq7uHWqm1jMkA=s180",
                "https://play.google.com/store/apps/details?id=christmasphotoeditor.christmasphotoframe.photoeditorapp"));

        appList.add(new AppItem("Friendship Photo Editor", "https://lh3.googleusercontent.com/I8GfUXbJXcKR9tk_5o1osp6YaD8wprXLduwrfCtCTTN_84dnzOoSlEtKIHVSlqGRiEI=s180",
                "https://play.google.com/store/apps/details?id=frienshipphotoeditor.frienshipphotoframe.photoeditorapp"));

        appList.add(new AppItem("Garden Photo Editor", "https://lh3.googleusercontent.com/TuymDGofUAn7AO03PorEcEvy_8NlsPVWFOWlcTMdnw03soCoOfJChveSvyDn4GuqEQ=s180",
                "https://play.google.com/store/apps/details?id=gardenphotoeditor.gardenphotoframe.photoeditorapp"));

        appList.add(new AppItem("Bedroom Photo Editor", "https://lh3.googleusercontent.com/EkJ1lrsOctL0jgZEKxxxpuglRMgiAIlV_GD8Y1tYQG4n2owLRyavpuWTjokmeNEV_Mg=s180",
                "https://play.google.com/store/apps/details?id=bedroomphotoeditor.bedroomphotoframe.photoeditorapp"));

        appList.add(new AppItem("Animal Photo Editor", "https://lh3.googleusercontent.com/3ToFl2PX3BKO2bzivMitIVWf1pllZrZRkB7daZ8VfejvlnqOm4hNqLIlVVUf6YEEOg=s180",
                "https://play.google.com/store/apps/details?id=animalphotoeditor.animalphotoframe.photoeditorapp"));

        appList.add(new AppItem("Honeymoon Photo Editor", "https://lh3.googleusercontent.com/PwfUcYNOCljrbNPN3vYmLNPaxL0eQCWWjMUnS7NiXSJDt6cJuHqsvVGp2JjI8UpxvG8=s180",
                "https://play.google.com/store/apps/details?id=honeymoonphotoeditor.honeymoonphotoframe.photoeditorapp"));

        appList.add(new AppItem("Christmas Photo Frame", "https://lh3.googleusercontent.com/HjBHxhGEE4WFVxiVE9YPztIW3GGeCibTqbHTvhEIwgnB7qS0dK5dUhUD95jbsbeZ4l4=s180",
                "https://play.google.com/store/apps/details?id=christmasphotoframe.christmasphotoeditor.photoeditorapp"));

        appList.add(new AppItem("Famous Photo Editor", "https://lh3.googleusercontent.com/Tcym_ec0z2R5Yukjj8gOv5jeXemdGb6lprprW7bu9WE2mne1CWSRVQHYBs7GEFDn1g=s180",
                "https://play.google.com/store/apps/details?id=famousphotoeditor.famousphotoframe.photoeditorapp"));

        appList.add(new AppItem("Car Photo Editor", "https://lh3.googleusercontent.com/G3_LMaqw28fqCn8wgthrcMCdJOMt7WJu5HRgZJ4Q-T7hDP9QrYUmXriJozSxVwM6kt8=s180",
                "https://play.google.com/store/apps/details?id=carphotoeditor.carphotoframe.photoeditorapp"));

        appList.add(new AppItem("Forest Photo Editor", "https://lh3.googleusercontent.com/Zwgcmj4f5H_jQY5Znxa3NZe1zEAYasG9W458xfY00znHrYywz_DKSnHoifDP2MaCITE=s180",
                "https://play.google.com/store/apps/details?id=forestphotoeditor.forestphotoframe.photoeditorapp"));

        appList.add(new AppItem("Mahakal Photo Editor", "https://lh3.googleusercontent.com/pCCzUB7co0p2WIdePtzzD9MWB1SmfAUgZMidWiM2Fe0-_7-4Pi5edb1_G5jBDM8d5sc=s180",
                "https://play.google.com/store/apps/details?id=mahakalphotoeditor.mahakalphotoframe.photoeditorapp"));

        appList.add(new AppItem("Space Photo Editor", "https://lh3.googleusercontent.com/Zxif3vPEbqZfWHMiJCCSGeQvm_-eWt6P76MIGt4sJj1_GzeC3q2x9oudHhauERuUe_U=s180",
                "https://play.google.com/store/apps/details?id=spacephotoeditor.spacephotoframe.photoeditorapp"));

        appList.add(new AppItem("Wolf Photo Editor", "https://lh3.googleusercontent.com/cWFH8JdchkwyFAPtLrwp87sEH1ca65XRejGVcIMMJTuUYKxjaVVKgLyPu0YklvYV6XnC=s180",
                "https://play.google.com/store/apps/details?id=wolfphotoeditor.wolfphotoframe.photoeditorapp"));

        appList.add(new AppItem("Train Photo Editor", "https://lh3.googleusercontent.com/P3uZB59twxm4A_ZBU_90IYPLmOql-KOMJBWHViq2LB705ek5NzlAmwknQXRSXBY-L8s=s180",
                "https://play.google.com/store/apps/details?id=trainphotoeditor.trainphotoframe.photoeditorapp"));

        appList.add(new AppItem("Snow Photo Editor", "https://lh3.googleusercontent.com/DS-Am0vcj91DDJ4rfTkdyFcS0VsdCI3xtGXSm_I6_R5qdV3nPUacr4zYkz4Vw-Y191d1=s180",
                "https://play.google.com/store/apps/details?id=snowphotoeditor.snowphotoframe.photoeditorapp"));

        appList.add(new AppItem("Waterfall Photo Editor", "https://lh3.googleusercontent.com/8bVbUJbfzWcHOG3l6A-XLC5sPe01dw3594ITYFWVGRqpM1qZEW0TITS1IPjrmXCA3mg=s180",
                "https://play.google.com/store/apps/details?id=waterfallphotoeditor.waterfallphotoframe.photoeditorapp"));

        appList.add(new AppItem("Tiger Photo Editor", "https://lh3.googleusercontent.com/eCoxMhmJG3FzHX4WIT_csoK-SNpknzr2ONB9F83I_9uFISVzWPIJaveNDli3Kh8xbmvW=s180",
                "https://play.google.com/store/apps/details?id=tigerphotoeditor.tigerphotoframe.photoeditorapp"));

        appList.add(new AppItem("Sunset Photo Editor", "https://lh3.googleusercontent.com/T3n9XxPNhW5APmKD8APqWoEWqT7TJxqOxwdl7Bt_AP2uPAjVYwemAwdBym-Q5NysdA=s180",
                "https://play.google.com/store/apps/details?id=sunsetphotoeditor.sunsetphotoframe.photoeditorapp"));

        appList.add(new AppItem("Sky Photo Editor", "https://lh3.googleusercontent.com/LT_o0sK_JmQWYjIpQBx_8a8wITv0AZclxwbC8mqE-4NX2yybQAZZ9eVeUVd93qkHwSs=s180",
                "https://play.google.com/store/apps/details?id=skyphotoeditor.skyphotoframe.photoeditorapp"));

        appList.add(new AppItem("Vehicle Photo Editor", "https://lh3.googleusercontent.com/Vzucfq0GH1vBeVtKqa0Kg3hsqHm59766FJqDny9cLp7DYog3BNRSqJ68PbmNm-F-9lYf=s180",
                "https://play.google.com/store/apps/details?id=vehicalphotoeditor.vehicalphotoframe.photoeditorapp"));

        appList.add(new AppItem("Wild Animal Photo Editor", "https://lh3.googleusercontent.com/fW9r4V-gE0AyyqrLHmKUE_DRSeZa6HzrBCdLi4NzYRlnroFZe4LyI1bCPr929Yd6pDI=s180",
                "https://play.google.com/store/apps/details?id=wildanimalphotoeditor.wildanimalphotoframe.photoeditorapp"));

        appList.add(new AppItem("Village Photo Editor", "https://lh3.googleusercontent.com/988fS6feSNNLOlr_EJp2Ik_DaUCylegPTN2-qkTKfvqkwM6qCMCHIGiPy-S44R0Dw0A=s180",
                "https://play.google.com/store/apps/details?id=villagephotoeditor.villagephotoframe.photoeditorapp"));

        appList.add(new AppItem("Selfie Photo Editor", "https://lh3.googleusercontent.com/58qRsk6xTe17jcDIuKW43lt9x3erGhuffciKvGI4zFW9gx403_k4n5xAwDdqF3rGe82-=s180",
                "https://play.google.com/store/apps/details?id=selfiephotoeditor.selfiephotoframe.photoeditorapp"));

        appList.add(new AppItem("Romantic Love Photo Editor", "https://lh3.googleusercontent.com/lnMfRLwGJnaj3ZmlCAACu5yhfLFH-PV4Xq8O873YuXUNfFNeFTuPVBRoe3uKIsPPjA=s180",
                "https://play.google.com/store/apps/details?id=romanticlovephotoeditor.romanticlovephotoframe.photoeditorapp"));

        appList.add(new AppItem("Island Photo Editor", "https://lh3.googleusercontent.com/MDCXSy2Ua_0bKRHjji8M0xEWMZs5lEdpudGxTbt5H5EF-tdWBVthQCVoyhPV4Fvi75yN=s180",
                "https://play.google.com/store/apps/details?id=islandphotoeditor.islandphotoframe.photoeditorapp"));

        appList.add(new AppItem("Miss You Photo Editor", "https://lh3.googleusercontent.com/FHlLS8WsFp5dWryeFngpPA9-NTHizQiQXOk7TCXGY1Iwq7AREWxG9loYvd9uDUIU9oFw=s180",
                "https://play.google.com/store/apps/details?id=missyouphotoeditor.missyouphotoframe.photoeditorapp"));

        appList.add(new AppItem("Interior Photo Editor", "https://lh3.googleusercontent.com/PMQZPI_jHQDDc7V_FYUARghrML86wyFDWNaKPk-JYxswPwfg_GXCpW9wV5JH-F1sjKbL=s180",
                "https://play.google.com/store/apps/details?id=interierorphotoeditor.interierorphotoframe.photoeditorapp"));

        appList.add(new AppItem("Mountain Photo Editor", "https://lh3.googleusercontent.com/7ORSwnCCzFafYuzuHs9c-bN6aWCooFRMHSfIYI02HLsURxiZ7lPrMwsuu0m1e05AAA=s180",
                "https://play.google.com/store/apps/details?id=mountainphotoeditor.mountainphotoframe.photoeditorapp"));

        appList.add(new AppItem("Night Photo Editor", "https://lh3.googleusercontent.com/7lOHaQPGE08H1qCkIqkWj9m-zOm7DlKZNBSTF3PF3MZsf87VNypcc4BbMlojrR2VRg=s180",
                "https://play.google.com/store/apps/details?id=nightphotoeditor.nightphotoframe.photoeditorapp"));

        appList.add(new AppItem("Peacock Photo Editor", "https://lh3.googleusercontent.com/evbRMYD9DElIBqV-4O7DDnHI_Gz6Pllrb3rRqQqdOY_hul3QYYPfG66wqVBfckcceD8=s180",
                "https://play.google.com/store/apps/details?id=peacockphotoeditor.peacockphotoframe.photoeditorapp"));

        // The id in this entry's store address matches this class's own package, so the app lists
        // itself among the others.
        appList.add(new AppItem("Nature Photo Editor", "https://lh3.googleusercontent.com/iuS3vkR3p-fSr-cto1WRoDFsn-7_Mw6w9Zlem7tAV1lohW59ZAGW4DrCW9gZzzO4FDlA=s180",
                "https://play.google.com/store/apps/details?id=vellalix.naturephotoframe.photoeditorapp"));

        appList.add(new AppItem("Ship Photo Editor", "https://lh3.googleusercontent.com/LkeZno1GUyKoHhYfUeNSWHf3a5YLqSw46mcxOmwmtwl7zxRtniEt2CAQ5nan44BxyI0=s180",
                "https://play.google.com/store/apps/details?id=shipphotoeditor.shipphotoframe.photoeditorapp"));

        appList.add(new AppItem("Scooty Photo Editor", "https://lh3.googleusercontent.com/cgtqhTQ-TuQa0Jc6b0YPKSOSJ4iGX55umMpRxyYBOjDXmd7y6gulr2-hpo-HPUoNVA=s180",
                "https://play.google.com/store/apps/details?id=scootyphotoeditor.scootyphotoframe.photoeditorapp"));

        appList.add(new AppItem("Rain Photo Editor", "https://lh3.googleusercontent.com/Aey441u7JcWT-30kiJ0cP3REINNBsTUvBysAO4rOx-b8VsBKiLj_z-6fyNT0JhX55A=s180",
                "https://play.google.com/store/apps/details?id=rainphotoeditor.rainphotoframe.photoeditorapp"));

        appList.add(new AppItem("City Photo Editor", "https://lh3.googleusercontent.com/TaIDIAO-8AYx5jWJyhZVBlrzTK3RTShIzeV0Ry5k0487uZMDJVIm1tXvuBE013WBn58=s180",
                "https://play.google.com/store/apps/details?id=cityphotoeditor.cityphotoframe.photoeditorapp"));

        appList.add(new AppItem("Lion Photo Editor", "https://lh3.googleusercontent.com/BCnZjwprP7Oaz4CzoTCIKi7Jm5MChLRZ6Tc8NtB4j3nEoW1M5hgaMlbCbucmSqfzb5s=s180",
                "https://play.google.com/store/apps/details?id=lionphotoeditor.lionphotoframe.photoeditorapp"));

        appList.add(new AppItem("Love Photo Editor", "https://lh3.googleusercontent.com/O1jY6sVcK3rIUv7Sm7VJysMF87Vk09aDbp7OzHqLln0FlFCrtLxSUv2UbkCfcL8vDMk=s180",
                "https://play.google.com/store/apps/details?id=lovephotoeditor.lovephotoframe.photoeditorapp"));

        appList.add(new AppItem("Shiva Photo Editor", "https://lh3.googleusercontent.com/FG3jYoTQfzxgod1GxiHqc8PEWzDMVAVBJCFyZJTUzN_mSYzs0zekSnNeLt2ZBm5hsk4=s180",
                "https://play.google.com/store/apps/details?id=shivaphotoeditor.shivaphotoframe.photoeditorapp"));

        appList.add(new AppItem("Bird Photo Editor", "https://lh3.googleusercontent.com/UPgeA9GZIihuVZH5dmuum6j4EmBjkcJjndHH0s6LNKi9E17gwyiLUrY6XqoiHE8Maw=s180",
                "https://play.google.com/store/apps/details?id=birdphotoeditor.birdphotoframe.photoeditorapp"));

        appList.add(new AppItem("Guitar Photo Editor", "https://lh3.googleusercontent.com/xX8iZ4LVv2KXinYRz40csAxq8_klKBB9nztg9-jAEfIar-q6vUsLhuYzkD3MW6yXduE=s180",
                "https://play.google.com/store/apps/details?id=guitarphotoeditor.guitarphotoframe.photoeditorapp"));

        appList.add(new AppItem("Airplane Photo Editor", "https://lh3.googleusercontent.com/B5fpM2zzauma51LEbFMnePrshiV8m6FF-mAZqK2toZnxR986pdw4vnAgSNKkhhM8iUA=s180",
                "https://play.google.com/store/apps/details?id=airplanephotoeditor.airplanephotoframe.photoeditorapp"));

        appList.add(new AppItem("Candle Photo Editor", "https://lh3.googleusercontent.com/NkLjxoU1-F7iTDRI8TEs9ItGhRI70tiiaeLlr5BntT9WeQWSq1seKwLBgTuhQtozSAvI=s180",
                "https://play.google.com/store/apps/details?id=candlephotoeditor.candlephotoframe.photoeditorapp"));

        appList.add(new AppItem("Horse Photo Editor", "https://lh3.googleusercontent.com/HgbH48RQOLbF3ZOG4-56dGJoK2u-bGibHW-y-Kroc9_xH48S_3o6snrHg1Efy5gn77k=s180",
                "https://play.google.com/store/apps/details?id=horsephotoeditor.horsephotoframe.photoeditorapp"));

        appList.add(new AppItem("National Park Photo Editor", "https://lh3.googleusercontent.com/f9qzlExQxVSjckNpHSztN4V7gDRyZ7AyhXtWpZdJCER7hnEWFo4IKrjMjl4HjjxFAi8=s180",
                "https://play.google.com/store/apps/details?id=nationalparkphotoeditor.nationalparkphotoframe.photoeditorapp"));

        appList.add(new AppItem("Jeepcy Photo Editor", "https://lh3.googleusercontent.com/6IqzoyksOKN9vQsvZOAvcAf6U_WjW28gBlclhd0sJ0VzHZLoKw-zGLwEmczu5Ti_Gw=s180",
                "https://play.google.com/store/apps/details?id=jeepcyphotoeditor.jeepcyphotoframe.photoeditorapp"));

        appList.add(new AppItem("Moon Photo Editor", "https://lh3.googleusercontent.com/Fu5FgA1SeGHlEILPhWNoyegQebzB17prJdUr0uKOw-eE9nYS1i-3DKFwE-Ewsb79PSQ=s180",
                "https://play.google.com/store/apps/details?id=moonphotoeditor.moonphotoframe.photoeditorapp"));

        appList.add(new AppItem("Bullet Bike Photo Editor", "https://lh3.googleusercontent.com/LUgQ4fjSlJNwp9BG_bUzmi9VNDBfTAUxW8VVy2L-rzrNC7fMF_gXPEV8oOINUAmk97lL=s180",
                "https://play.google.com/store/apps/details?id=bulletbikephotoeditor.bulletbikephotoframe.photoeditorapp"));

        appList.add(new AppItem("Bike Photo Editor", "https://lh3.googleusercontent.com/97MGkVQfUvht_lPDN7eMNGDtZzf4ZQxZe5FIebqio1WLOz5glPmbwmKiX1IRI3eDlQ=s180",
                "https://play.google.com/store/apps/details?id=bikephotoeditor.bikephotoframe.photoeditorapp"));

        appList.add(new AppItem("New Year Photo Editor", "http://lh3.googleusercontent.com/9UpFX2RrNvTpOe29Gy09upkMkWKdRSeRhqh8WWkQh2JDyXW6L-U4tEu0HXikt4Hb0zw=s180",
                "https://play.google.com/store/apps/details?id=newyearphotoeditor.newyearphotoframe.photoeditorapp"));

        // Shuffles with the default random source, so the grid order changes each time
        // populateApps runs. That happens once per onCreate, which includes every time the
        // activity is recreated, such as after a rotation. The list is shuffled in place, so the
        // method leaves appList in its final order before onCreate reads it.
        Collections.shuffle(appList);
    }

    /**
     * Sets up the screen in a fixed order. It inflates the layout, makes the window full screen,
     * builds the data, attaches the grid and its adapter, and only then wires the buttons. The
     * views must be looked up after setContentView, because until the layout is inflated
     * findViewById has nothing to find.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout that must contain the views with ids rvApplist, yes and no. If any
        // of those ids is missing from the layout, the findViewById calls below return null and
        // the calls on them throw.
        setContentView(R.layout.activity_exity);
        // Passing FLAG_FULLSCREEN as both the value and the mask turns on just that flag and
        // leaves the window's other flags unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before the adapter is created below, or the adapter would be given the empty
        // list that appList starts with.
        populateApps();

        recyclerView = findViewById(R.id.rvApplist);
        // Tells the RecyclerView that changes to the adapter's contents will not change the view's
        // own size, so it can skip a full layout pass when items change.
        recyclerView.setHasFixedSize(true);

        // Three columns, scrolling vertically, with no reversed layout. With fifty-six entries
        // this gives eighteen full rows of three, which holds fifty-four, plus a last row holding
        // the remaining two, for nineteen rows in all.
        recyclerView.setLayoutManager(new GridLayoutManager(ExityActivity.this, 3, GridLayoutManager.VERTICAL, false));

        // The adapter gets this activity as its context along with the shuffled list. Any later
        // replacement of appList by populateApps would not reach it.
        adapter = new AppListAdapter(ExityActivity.this, appList);

        recyclerView.setAdapter(adapter);


        // The confirm button. It is the only path in this class that reports a positive result to
        // the caller.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setResult has to come before finish so that the code is set when the activity
                // closes. A caller that started this screen for a result receives RESULT_OK and
                // can go on to close itself.
                ExityActivity.this.setResult(RESULT_OK);
                ExityActivity.this.finish();
            }
        });
        // The cancel button. It closes the prompt without calling setResult.
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Since no result was set, a caller waiting for a result receives the default
                // RESULT_CANCELED, which it can treat as the user choosing to stay.
                ExityActivity.this.finish();
            }
        });
    }

    /**
     * Left empty and without a call to super, so the default behaviour of finishing the activity
     * on back never runs. The user has to use the yes or no button, which means the caller always
     * gets one of the two result codes above whenever the screen is closed through its own
     * controls.
     */
    @Override
    public void onBackPressed() {

    }
}
