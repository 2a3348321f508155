/*
 * Runs the entry check at a stadium gate. A ticket barcode is scanned first, decoded and split
 * into team code, sector and RUT, and the team code is checked against the visiting team this
 * screen was opened for. If it matches, the next scan is an ID card, and the card is checked
 * against courtesy sectors, a list of older adults, the ticket's RUT and a restricted-person list.
 * `EscanearEntrada()` or `EscanearCedula()` launches the scan, `onActivityResult` receives the
 * text, and the `escanearCedula` flag decides whether the text is read as a ticket or as an ID
 * card. The fields `entrada`, `rutEntrada`, `rut`, `sector` and `equipoVisitaEntrada` carry the
 * ticket data from one phase to the next. Each admitted entry increments `contador` and is saved
 * per team and date in the `BaseDeDatos` helper.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;

/**
 * The screen is a two-phase state machine. The button enabled states and the `escanearCedula` flag
 * move together, so whenever one is changed the other must be changed with it.
 */
public class EscanearCopiapo extends Activity{
	/**
	 * Holds the admitted-entry count for the current team and date. `onCreate` loads it from the
	 * database, and `EscanearCedula(String)` re-reads it from `textViewIngresos` before each
	 * check, so the label is the working copy.
	 */
	int contador=0;
	Button buttonEscanearCedula,buttonEscanearEntrada,buttonEscanearCedulaAntigua,buttonAdultoMayor;
	TextView textViewEquipoVisita,textViewEntrada,textViewCedula,textViewCodigoEstadioSeguro,textViewIngresos;
	ImageView imageViewResultado;
	/**
	 * Set by `EscanearEntrada(String)` from the last ticket and written with each counted entry.
	 * On the older-adult path no ticket is scanned, so these keep the values from the previous
	 * ticket.
	 */
	String rut,sector;
	/**
	 * `equipoVisitaEntrada` is the team code taken from the ticket, and `IsEquipoVisita` may
	 * rewrite it. `rutEntrada` holds the RUT part of the ticket, or "" when the ticket has fewer
	 * than three dot-separated parts.
	 */
	String equipoVisitaEntrada,rutEntrada="";
	/**
	 * Database helper opened in `onCreate`. It is keyed by the visiting team and `fecha` for
	 * reading and replacing the entry count.
	 */
	BaseDeDatos admin ;
	/**
	 * Date key in day-month-year form with no zero padding, used together with the team name in
	 * every count query.
	 */
	String fecha;
	/**
	 * Set only by the older-adult button. `EscanearCedula(String)` clears it once the ID is either
	 * accepted from the older-adult list or denied because it is missing from that list.
	 */
	boolean adultomayor;
	/**
	 * Chooses where `onActivityResult` reads the scan text. When true it reads the scanner's
	 * `SCAN_RESULT` extra; when false it reads the data string returned by `CedulaAntigua`.
	 */
	boolean escanearCamara;
	/**
	 * Consulted only in `IsEquipoVisita`, and only when the ticket carries no team code. Each
	 * entry is compared with its last character removed.
	 */
	String[] valuesCortesiasRut = { "193943470", "194500068", "194500882", "194501501",
			"194501927", "194502516", "194502591", "194503156", "194506899",
			"194507038", "194508522", "194509448", "194509812", "194510950",
			"194512449", "194512597", "194512813", "194513879", "194519184",
			"19451929K", "194521324", "194521499", "194522096", "194522800",
			"194523084", "194523459", "19452403K", "194524978", "194570880",
			"194585748", "194586000", "194586183", "194587848", "19458833K",
			"194588658", "194589565", "194589956", "194590628", "19459125K",
			"194591381", "194593511", "194593554", "194594283", "194595298",
			"194596308", "19459643K", "194597495", "194598106", "19459920K",
			"19459979K", "19459996K", "194600194", "194600356", "194600399",
			"194600895", "194601026", "194601727", "194601743", "194601778",
			"194602170", "194605382", "194606680", "194606737", "194607407",
			"194607555", "194608454", "194608527", "194654537", "194655592",
			"19492643K", "194934769", "195030219", "195397856", "195845913",
			"196383980", "196474110", "196786937", "196794336", "196926372",
			"197104562", "197112719", "197124644", "19738641K", "197389184",
			"197439815", "197582022", "197673257", "198093920", "198295175",
			"198512338", "198710733", "198923338", "198924725", "19909601K",
			"199100351", "199101323", "199101439", "199101781", "199102028",
			"19910442K", "199106562", "19910702K", "199108034", "199108344",
			"199108875", "199109073", "199110373", "19911039K", "199110829",
			"199111450", "199111469", "19911185K", "199112503", "199113011",
			"199113577", "199114301", "199114484", "199114824", "199115642",
			"19911574K", "199116274", "199116568", "199117912", "199118420",
			"199119141", "199119370", "199119591", "19911980K", "199226975",
			"199332066", "199332554", "199333127", "199334743", "199335537",
			"199335715", "199336517", "19935843K", "199484915", "199695789",
			"199697250", "199698621", "199837729", "200115090", "200152794",
			"200194047", "200346386", "200355687", "200357620", "200358325",
			"200358821", "20035883K", "200359208", "200360036", "200360044",
			"200360524", "200360923", "200361350", "200362470", "20036287K",
			"20036306K", "200364236", "200367111", "200368355", "200370031",
			"200719611", "201077621", "201484146", "201512778", "201515572",
			"201517583", "201518237", "201518628", "20151911K", "201519128",
			"201520339", "201520975", "201523648", "201523869", "201524210",
			"201524598", "201527287", "201527627", "201528607", "201528631",
			"201530962", "201531489", "201532248", "201532647", "201990556",
			"202408737", "202430902", "20249269K", "202632041", "203047673",
			"203062281", "203074549", "203175515", "204054428", "204097410",
			"204098026", "20409859K", "204099715", "204100659", "20410137K",
			"204101647", "204101957", "204102015", "204102023", "204102872",
			"204103445", "204104026", "204104085", "204104808", "204105995",
			"204106584", "204107556", "204107564", "204108404", "204108560",
			"204109133", "204109206", "204109427", "204110646", "204110786",
			"204111863", "204113254", "204114498", "204115222", "204115508",
			"204343748", "204357110", "204385653", "204739536", "20482584K",
			"205172564", "205172807", "205174109", "205175415", "205176144",
			"205176276", "205176470", "205176640", "205177035", "205177078",
			"20517723K", "205177388", "205177655", "205178066", "205178198",
			"205860517", "205860789", "205860932", "205861114", "205862129",
			"205864490", "205864776", "205865918", "205866035", "205867678",
			"205867929", "205870156", "205994319", "20600679K", "206165022",
			"206433175", "206488972", "206533293", "206582820", "206718730",
			"206762535", "206944579", "207226297", "207267074", "207288152",
			"207325856", "207680710", "207797502", "207799637", "207956058",
			"208070894", "208232991", "20831565K", "208380575", "208447548",
			"208663712", "208715933", "208823272", "208834304", "208849735",
			"208862669", "208864912", "209069571", "209071797", "209074974",
			"209078260", "209120097", "209125358", "209148218", "20918477K",
			"209229773", "209230887", "209232316", "209290030", "20929057K",
			"209372673", "209449625", "209525895", "209530856", "209622483",
			"209679329", "209687992", "209698358", "209711915", "209715287",
			"209735830", "209835762", "209842351", "210011048", "21001277K",
			"210022546", "210069895", "21025126K", "210265643", "210270051",
			"210377123", "210425349", "210425543", "210456171", "210521356",
			"210619534", "210674772", "210698426", "210706968", "210717404",
			"210717692", "210718109", "210858334", "210949097", "211284803",
			"211372648", "211386606", "211439742", "211451548", "211569972",
			"211591528", "211619244", "211748605", "211904542", "212045276",
			"212087416", "212091278", "212226653", "21223429K", "212377767",
			"212539724", "212598046", "212645818", "212648329", "212671126",
			"212770779", "212787108", "212798835", "212894443", "212908045",
			"212973726", "213016121", "213199862", "21333834K", "213586319",
			"213841963", "213852701", "213897675", "213924982", "214052253",
			"21416356K", "214320479", "214431777", "21452645K", "214630869",
			"214774860", "214794306", "214812991", "214932261", "215068412",
			"21506994K", "215079317", "215245519", "215259978", "21533032K",
			"215339572", "215379132", "215382443", "215442306", "215461882",
			"215681211", "215744272", "215749460", "215835316", "215893510",
			"215993426", "216153758", "216175875", "216258649", "216263111",
			"216279204", "216283910", "21643417K", "216501675", "216541472",
			"216658205", "216692748", "216791371", "216830423", "216851722",
			"21702871K", "217082277", "217127181", "217209064", "217221803",
			"21725146K", "217314100", "21740150K", "217401836", "217407338",
			"217639018", "217652545", "217694582", "217707471", "217718864",
			"217726670", "217733898", "217836115", "217888662", "217921104",
			"217931851", "217932084", "217940567", "21810956K", "218126685",
			"218142753", "218150136", "218172768", "218218539", "218242006",
			"218285031", "218295223", "218298613", "21833119K", "218376193",
			"218442870", "218448798", "218465110", "21857596K", "218577490",
			"218610722", "218624456", "218729320", "218736955", "218745008",
			"218799264", "218886965", "218957714", "21905842K", "219066473",
			"219088035", "219233825", "219326262", "219333218", "219413092",
			"219494920", "219495390", "219502338", "219535953", "219580657",
			"219688636", "219748329", "219757115", "219792190", "219799829",
			"21981917K", "219823932", "219847181", "21990665K", "21995297K",
			"219969023", "220007626", "220050637", "220086623", "22009233K",
			"220101401", "22019728K", "220215881", "220251799", "220252795",
			"220253023", "220273091", "220278506", "220296512", "220297594",
			"220314006", "220316505", "220366553", "220447693", "22045018K",
			"220512843", "220586588", "220597628", "220598527", "220667464",
			"220684407", "22077211K", "22085731K", "220909743", "221014251",
			"221027841", "221047176", "221048970", "221089154", "221176642",
			"221215478", "221245105", "221367472", "221421639", "221501160",
			"221537289", "22157897K", "221681304", "221693809", "221722637",
			"221726405", "221747887", "221748255", "221748727", "221751124",
			"221772938", "221847067", "221872649", "221998138",
			"222004675", "222089549", "222106125", "222113652", "222119715",
			"222133130", "222142555", "222176824", "22220352K", "22232937K",
			"22234946K", "222375908", "222581141", "222584116", "222655722",
			"222659078", "222703573", "222724856", "22273293K", "222760224",
			"222784093", "222789419", "222807026", "222820871", "222825156",
			"222926327", "22296220K", "222973457", "222978440", "222989612",
			"223010571", "223066186", "223077293", "223084869", "223122310",
			"223150497", "22318121K", "223195024", "223242200", "223271774",
			"223299474", "223309259", "223439543", "223440703", "223533663",
			"223538800", "223660487", "22366945K", "223678351", "223723500",
			"223773818", "223796397", "223815936", "223817750", "22385575K",
			"223910319", "223921655", "223974376", "22397452K", "224050186",
			"224105754", "224169833", "224175744", "224200552", "224223595",
			"224365055", "224373171", "224379196", "22443684K", "224470223",
			"224477295", "224547226", "224582919", "224585055", "224664222",
			"224745931", "224819447", "224846576", "224919530", "224921004",
			"224955758", "22496725K", "225049440", "225073511", "225083355",
			"225154066", "225185948", "225200254", "225248672", "22532056K",
			"225342342", "225345147", "225351252", "225378304", "225439362",
			"225450080", "22554915K", "22557538K", "225626065", "225835969",
			"225874719", "225884765", "225885044", "225925062", "225978115",
			"226247041", "226263306", "226264051", "226313206", "226323562",
			"226384499", "226413340", "226416838", "226524231", "226657959",
			"226703756", "226769080", "226832823", "226978100", "227018674",
			"227039094", "227049138", "227064056", "22707163K", "227082364",
			"227110414", "227139390", "227140704", "227151471", "227197609",
			"227289430", "227347864", "227371919", "227545399", "227626887",
			"227739924", "227751495", "227756047", "227759364", "227773634",
			"227792019", "227814772", "227859555", "22786687K", "22790741K",
			"228008109", "228019844", "228034533", "228108936", "228113778",
			"228160253", "228189626", "228215821", "228258261", "228271527",
			"228285870", "228291005", "228381098", "228393126", "228399671",
			"228469009", "228477834", "228483648", "228512303", "228518948",
			"228530999", "228726753", "22874753K", "228891150", "228923184",
			"229059211", "229240285", "229259822", "22928942K", "229331418",
			"229386670", "229392115", "229411489", "229422499", "229503545",
			"229528653", "229564005", "229594672", "229626019", "229626396",
			"229648489", "229657569", "229657917", "22967725K", "229677551",
			"22971502K", "229774484", "229811118", "229862723", "229914138",
			"229929887", "229936409", "22994567K", "230002835", "230022593",
			"230069603", "230146667", "230182973", "230193622", "230216983",
			"230244421", "23040223K", "230444226", "230487995", "23058222K",
			"230602948", "230603316", "230661502", "230695881", "230734844",
			"230789150", "230935394", "230937966", "230968578", "231030484",
			"231069666", "231174435", "231218297", "231239898", "231344683",
			"231358560", "23137065K", "231383336", "231386327", "231412042",
			"231412956", "231426167", "231471367", "231481850", "23174617K",
			"231794050", "231932194", "231955925", "231989501", "232182792",
			"232287373", "232304588", "232315253", "232534974", "232550384",
			"232630175", "23263099K", "232636041", "232701544", "23271994K",
			"232751630", "232762462", "232870583", "232873450", "232911956",
			"232967625", "232974478", "232988800", "233010200", "233044830",
			"233048291", "233083666", "233094552", "233097810", "233128627",
			"233175404", "233205923", "233230456", "233235318", "233316474",
			"233329932", "2333645222", "233392995", "233399752", "233480169",
			"233514616", "233517240", "233519308", "23355507K", "233563463",
			"233564478", "233582980", "23364322K", "233670707", "233725056",
			"233733989", "233851280", "233934127", "233982040", "233986372",
			"234003755", "234024612", "234086375", "234166654", "234277952",
			"234290452", "234295292", "23431033K", "234355007", "234390511",
			"23442162K", "234424378", "234432370", "23458622K", "234614487",
			"23463917K", "234654004", "234658689", "234686186", "234737112",
			"234738054", "234778986", "234818600", "23485710K", "234882511",
			"234885138", "234890085", "234918621", "23512582K", "235144700",
			"235161907", "235314983", "235332191", "235389908", "235393735",
			"235413175", "235421453", "235454769", "235496917", "235535106",
			"235627698", "235656981", "235680459", "235688123", "235696347",
			"235760967", "23576735K", "235855186", "235919370", "235980630",
			"235992426", "236048829", "236057909", "23607191K", "236104257",
			"236130266", "236144070", "236162141", "236276775", "236364143",
			"236365506", "236382125", "236402002", "23646086K", "236466663",
			"236479188", "236484874", "236528294", "23654897K", "236583775",
			"236596117", "236596532", "236600548", "236659917", "236660206",
			"236691098", "236694895", "236768686", "236792714", "236814041",
			"236854973", "236877523", "236881121", "236943852", "236969169",
			"237050363", "237130863", "237181158", "237193059", "237208676",
			"237218582", "237266366", "237311140", "23734619K", "237387066",
			"237413709", "237590783", "237653149", "237656695", "237662679",
			"237675894", "237685164", "237697251", "237757173", "237758641",
			"237758935", "237764188", "237781643", "237802063", "23782668K",
			"237850262", "237877942", "237879201", "237892860", "23790947K",
			"237961013", "238011949", "238091586", "238132207", "238137705",
			"238159830", "238173671", "238231744", "238254574", "23831321K",
			"238340314", "238435463", "238447984", "238521874", "238604249",
			"238657407", "238659086", "238683432", "238687586", "238725445",
			"238729270", "23880681K", "238815681", "238821398", "238824516",
			"238892821", "238907187", "239061583", "239095879", "239221483",
			"239296858", "239366546", "23939468K", "239410154", "239424821",
			"239521290", "239721567", "239828388", "239873529", "23989528K",
			"239964206", "240013541", "240095998", "240137259", "240164418",
			"240244438", "240254344", "240290774", "240380285", "240434717",
			"240533936", "240621479", "240627035", "240635275", "240648415",
			"240735857", "240795507", "240945819", "240952785", "240960990",
			"241009122", "241028216", "241058700", "241093875", "24114304K",
			"24117798K", "241197395", "241204359", "241264475", "24136108K",
			"24139591K", "241401480", "241411133", "241440745", "241452042",
			"241495175", "24153300K", "241608166", "241624730", "241656861",
			"241728315", "241810623", "241832902", "241863816", "24189133K",
			"242017390", "242028619", "242089677", "242120116", "242123786",
			"242129903", "24222244K", "242253604", "242335546", "242368487",
			"242403126", "242414047", "242466160", "242676742", "242677889",
			"242723317", "242724372", "242828631", "242837991", "242857801",
			"242887506", "242947053", "243036763", "243037883", "243194296",
			"243267749", "243441498", "243452252", "243548632", "24365274K",
			"243688299", "243730600", "243735823", "243737966", "243745462",
			"243895421", "24425277K", "24432858K", "244337821", "24435792K",
			"244379990", "244450806", "24445450K", "244488722", "244580475",
			"244657877", "244703836", "244712010", "244727131", "244761631",
			"244896561", "244917933", "244925898", "245080859", "245169167",
			"245382200", "245385064", "245398107", "245501404", "245542518",
			"245600747", "24560758K", "245644574", "245723601", "245729405",
			"245735642", "245796935", "245841027", "245850506", "245941846",
			"245961030", "246017808", "246042705", "246296065", "246382786",
			"246483663", "24648399K", "246591946", "246614393", "246657386",
			"246670447", "246686130", "246870381", "247016465", "247072233",
			"247086102", "247134735", "247212124", "247254048", "247334017",
			"247476571", "247477454", "24750348K", "247543260", "247571493",
			"247600876", "247616640", "247756957", "247783334", "247810994",
			"247817301", "247971874", "247995056", "248163526", "248314648",
			"248323175", "248386851", "248444487", "248462779", "248499680",
			"248840218", "248957565", "249056863", "249067741", "249107204",
			"24912351K", "249355291", "249541370", "249788465", "249838853",
			"249975133", "250043325", "250109458", "250217714", "250461534",
			"250628005", "250716400", "250902816", "250905408", "251125201",
			"251413169", "251413541", "252548882", "252621024", "252747923",
			"252821309", "252857419", "253148926", "253541261", "253698993",
			"253756632", "253781343", "253815663", "253874767", "253897392",
			"253918292", "254075698", "254547883", "254584673", "254928399",
			"254991007", "255005111", "25503622K", "255169270", "255343157",
			"255372203", "255622315", "255937065", "255970399", "25600285K",
			"256004216", "256035448", "256260115", "256344173", "256365642",
			"256690748", "256756056", "256793954", "256811510", "256854058",
			"25715503K", "257275914", "257415503", "257545938", "257891364",
			"257906183", "25804889K", "25814838K", "258371585", "258492188",
			"258593197", "258691601", "259325773", "259527643", "25956283K",
			"259565502", "26027807K", "260880225", "260946943", "261444488",
			"262602184", "263965574", "264438004", "264961025", "26500623K",
			"265389074", "265630561", "265830005", "265839460", "265849547",
			"266228783", "266472463", "26701048K", "268345175", "268645136",
			"268762485", "270180663", "270766528", "271567731", "272411409",
			"273042350", "27545998", "276966871", "278046184", "280406147",
			"28810814", "30361121", "31725151", "35320199", "38624261",
			"39512815", "39905663", "4163569k", "42030775", "4406608",
			"44762544", "45159612", "46489179", "4692617K", "47129907",
			"47170508", "47199492", "47893089", "48718523", "49049838",
			"49510101", "5042796K", "50654621", "50655598", "50961370",
			"51563964", "51590228", "52119707", "52312086", "52360714",
			"52738636", "52885159", "52898196", "5299974K", "53436293",
			"53530613", "53714617", "53787568", "53807070", "53951406",
			"54040857", "54102488", "54421214", "54509596", "54809042",
			"55323712", "5539296K", "55396094", "55595593", "56479252",
			"56916369", "5737246K", "57398418", "57519908", "57936932",
			"57987928", "58060828", "58553050", "59006339", "59073532",
			"59113003", "59145452", "59357719", "59410024", "5959236K",
			"59734520", "59756109", "59813439", "59908332", "59910396",
			"59958844", "59969676", "59972197", "60265607", "60921881",
			"60967539", "60995796", "61055576", "61241531", "61336699",
			"61645926", "6181759K", "61842098", "62196114", "62527668",
			"63104973", "63571938", "63698709", "63814547", "63851000",
			"64031112", "64311565", "64386883", "64621920", "64621939",
			"64712241", "64810448", "64836994", "64837001", "65009781",
			"65010410", "65275422", "65348381", "65363089", "65408872",
			"65434709", "65458128", "65631466", "65664100", "65664127",
			"65769859", "65875500", "66024903", "6628591K", "6628591K",
			"66381080", "66617971", "66710882", "66711242", "66711641",
			"66712206", "66712842", "66713393", "67668197", "67800389",
			"6782802K", "68294584", "68442583", "68442591", "68776635",
			"68856930", "68946034", "68962404", "69057306", "69098339",
			"69143903", "69180795", "69195024", "69228747", "69323294",
			"6946713K", "69566219", "6958005K", "69634524", "69820352",
			"70200694", "70242338", "70242400", "70292343", "70375001",
			"70600838", "70635135", "70808285", "70950987", "71347427",
			"71348695", "71418294", "71462226", "71507335", "71520013",
			"71818756", "72128265", "72248716", "7238167K", "72406982",
			"72485378", "72846648", "73004713", "73083338", "73479444",
			"73570662", "73578302", "73614007", "73704944", "73877873",
			"73947111", "73961416", "73979617", "73987172", "73987202",
			"74046630", "74076513", "74176291", "74249418", "74256481",
			"74356133", "74557902", "74561888", "74580505", "74580505",
			"74846467", "74922333", "75004575", "75019793", "75223854",
			"75254229", "75880693", "75886268", "75911610", "76030383",
			"763059626", "76321124", "76358397", "76383995", "76390754",
			"76432104", "76435545", "76514496", "76515689", "76535191",
			"76642524", "7677174K", "76778817", "76819306", "77537120",
			"78069910", "78518235", "78619368", "78692367", "79032360",
			"79032395", "79129747", "79201219", "79217239", "79272531",
			"79382817", "79517100", "79585653", "7967317K", "79788856",
			"79837784", "79955485", "79964883", "80142420", "80353162",
			"80487428", "80612443", "80630476", "80911173", "81400881",
			"81412553", "81817642", "81953414", "82020047", "82141499",
			"82611657", "82719563", "82990550", "83051388", "8324108K",
			"83531452", "83636270", "83730528", "83777176", "83827793",
			"84021938", "84131725", "84206393", "84268178", "84301221",
			"84329509", "84365394", "84391867", "84478733", "84680117",
			"84683728", "8480603K", "84842729", "84904651", "85020064",
			"85021915", "85086367", "85754750", "85840606", "85853678",
			"86081679", "86240807", "86241226", "86298368", "86420813",
			"86497891", "86558920", "86591804", "86753227", "86793431",
			"86943360", "87037800", "8707286K", "87232794", "87236706",
			"87237230", "87339343", "87470350", "87566412", "87698939",
			"87751953", "8787303K", "88069773", "88228618", "88329287",
			"8836404K", "88385586", "88572289", "88600916", "88830180",
			"88849132", "88966279", "88996658", "89010039", "89068053",
			"89159695", "89253748", "89294835", "89343313", "89489970",
			"8972222 5", "89756839", "89774047", "89840090", "89905419",
			"89996139", "90162535", "90498398", "90503308", "90514318",
			"90555308", "90736523", "90748602", "90757709", "90800124",
			"90896385", "91006952", "91069490", "91076764", "91131382",
			"91184648", "91442493", "91487772", "91559188", "91704951",
			"91752662", "91780690", "91806681", "91843129", "91862743",
			"91865475", "91889463", "91909677", "91933632", "9193695K",
			"9206994K", "9240241K", "92436268", "92445755", "92610268",
			"9262482K", "92676358", "9273319K", "92745996", "9287107K",
			"93043464", "93104781", "93120388", "93160940", "93212762",
			"93295714", "93314611", "93323009", "93478223", "93617959",
			"93675800", "9375106K", "93757602", "93759249", "93839080",
			"93987489", "94091764", "94108586", "94181984", "94234530",
			"94270219", "94470277", "94511461", "94557909", "94633842",
			"94654114", "94686288", "9478580", "9511279K", "95142931",
			"95204392", "9520581K", "9521147K", "95306012", "95383262",
			"95393314", "9544444K", "95457207", "95531199", "95533426",
			"95552358", "95731694", "95909663", "95944523", "96138876",
			"96373341", "96384998", "96393180", "9647833K", "96490194",
			"96556721", "96576552", "96831005", "96850123", "97180296",
			"97255199", "97273111", "97288003", "97289018", "97685126",
			"97764719", "98020489", "98224165", "98376976", "98522883",
			"98528563", "98626182", "98814477", "98822372", "98867325",
			"98907629", "98921346", "98937722", "98938877", "99138262",
			"99231629", "99353066", "99355387", "99416890", "99448296",
			"99473754", "99513667", "99837055", "99878061", "99881577",
			"9997642K" };
	/**
	 * `equipoVisita` is the team name passed in by the launching screen. `entrada` holds the
	 * decoded ticket text, or "adultoMayor" on the older-adult path; `EscanearCedula(String)`
	 * splits it on '.' to find the sector.
	 */
	String equipoVisita,entrada;  
	/**
	 * When false, the next scan result is treated as a ticket. When true, it is treated as an ID
	 * card.
	 */
	boolean escanearCedula;


	/**
	 * Reads the team name, builds the date key, restores the saved count and puts the screen in
	 * the ticket phase. Only the ticket button starts enabled.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.escanearcopiapo);
		admin = new BaseDeDatos(this, "administracion", null, 1);
		Calendar c = Calendar.getInstance();
		// `Calendar.MONTH` is zero-based, so one is added. For example, the fifth day of the third
		// month gives the prefix "5-3-".
		fecha = String.valueOf(c.get(Calendar.DAY_OF_MONTH))+"-"+String.valueOf(c.get(Calendar.MONTH)+1)+"-"+String.valueOf(c.get(Calendar.YEAR));
		// This name feeds the label, `GetEquipoVisita` and every database key, so every call that
		// uses it expects the launching intent to supply it.
		equipoVisita =  this.getIntent().getStringExtra("equipoVisita");
		entrada="";
		escanearCedula=false;
		escanearCamara=true;
		adultomayor=false;


		textViewEquipoVisita = (TextView)findViewById(R.id.textViewEquipoVisita);
		textViewEntrada = (TextView)findViewById(R.id.textViewEntrada);
		textViewCedula = (TextView)findViewById(R.id.textViewCedula);
		textViewCodigoEstadioSeguro = (TextView)findViewById(R.id.TextViewCodigoEstadioSeguro);
		textViewIngresos = (TextView)findViewById(R.id.TextViewIngresos);
		imageViewResultado =(ImageView)findViewById(R.id.imageViewResultado);

		buttonEscanearCedula = (Button)findViewById(R.id.buttonEscanearCedula);  
		buttonEscanearEntrada = (Button)findViewById(R.id.buttonEscanearEntrada);
		buttonEscanearCedulaAntigua = (Button)findViewById(R.id.buttonEscanearCedulaAntigua);
		buttonAdultoMayor = (Button)findViewById(R.id.buttonAdultoMayor);

		textViewEquipoVisita.setText(equipoVisita);

		// Starting state of the ticket phase: only the ticket scan is possible until a ticket has
		// passed the team check.
		buttonEscanearEntrada.setEnabled(true);
		buttonEscanearCedula.setEnabled(false);
		buttonEscanearCedulaAntigua.setEnabled(false);

		contador=0;
		// Resumes counting if entries already exist for this team today. For example, a stored
		// "41" makes the next admission save 42.
		if(admin.HayIngresosPartido(equipoVisita, fecha))
			contador=Integer.valueOf(admin.ObtenerIngresosPartido(equipoVisita, fecha)); 
		textViewIngresos.setText(String.valueOf(contador));


		buttonEscanearEntrada = (Button)findViewById(R.id.buttonEscanearEntrada);  
		// Each listener only forwards to its scan method; an `IOException` is printed and the
		// screen state stays unchanged.
		buttonEscanearEntrada.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vista) {
				try {
					EscanearEntrada();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});


		buttonEscanearCedula = (Button)findViewById(R.id.buttonEscanearCedula);  
		buttonEscanearCedula.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vista) {
				try {
					EscanearCedula();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		buttonEscanearCedulaAntigua = (Button)findViewById(R.id.buttonEscanearCedulaAntigua);  
		buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vista) {
				try {
					EscanearCedulaAntigua();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});


		buttonAdultoMayor = (Button)findViewById(R.id.buttonAdultoMayor);  
		buttonAdultoMayor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vista) {
				try {
					EscanearAdultoMayor();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});




	}
	/**
	 * Clears the labels from the previous visitor and launches the scanner, limited to PDF417 and
	 * QR formats. It uses request code 0, which is the only code `onActivityResult` handles.
	 */
	public void EscanearEntrada() throws IOException {
		escanearCamara=true;
		textViewEntrada.setText("");
		textViewCedula.setText("");
		// Resets the restricted-list code label, which `CompararBaseDeDatos` fills in on a hit.
		textViewCodigoEstadioSeguro.setText("Código");
		Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
		intent.putExtra("SCAN_FORMATS", "PDF417_MODE, QR_CODE_MODE"); 
		startActivityForResult(intent, 0);
	}
	/**
	 * Launches the same scanner with no format restriction, so any format the scanner reads is
	 * accepted for the ID card.
	 */
	public void EscanearCedula() throws IOException {
		escanearCamara=true;
		Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
		startActivityForResult(intent, 0);
	}

	/**
	 * Reads the ID through `CedulaAntigua` rather than the camera scanner, so `escanearCamara` is
	 * set false and the result is taken from the returned data string.
	 */
	public void EscanearCedulaAntigua() throws IOException {
		escanearCamara=false;
		Intent i = new Intent(this, CedulaAntigua.class);
		startActivityForResult(i, 0);
	}


	/**
	 * Skips the ticket phase. It enables the ID buttons and marks the next result as an ID.
	 * Because "adultoMayor" contains no '.', the courtesy check in `EscanearCedula(String)` is
	 * skipped and the ID goes to the older-adult list.
	 */
	public void EscanearAdultoMayor() throws IOException {
		buttonEscanearEntrada.setEnabled(false);
		buttonEscanearCedula.setEnabled(true);
		buttonEscanearCedulaAntigua.setEnabled(true);
		escanearCedula=true;
		adultomayor=true;
		entrada="adultoMayor";
	
	}
	/**
	 * Adds the options menu whose settings item opens the database loading screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * The settings item starts `CargarBaseDatos`; any other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		switch (item.getItemId()) {
		case R.id.menu_settings:
			// This uses request code 0, the same code as the scans.
			Intent i = new Intent(this, CargarBaseDatos.class);
			startActivityForResult(i, 0);
			break;
		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}

		return retval;
	}  
	// Decodifica el contenido desplazando cada letra y dígito dos posiciones hacia atrás
	public String Desencriptar(String contenido) {
		// Shifts each character two places back. Because "ñ" sits between "n" and "o", the list
		// has 27 entries, so "p" becomes "ñ" and "q" becomes "o". The first two letters wrap
		// around to "y" and "z".
		String[] letras = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
				"k", "l", "m", "n", "ñ", "o", "p", "q", "r", "s", "t", "u",
				"v", "w", "x", "y", "z" };
		// Digits shift the same way and wrap: "0" becomes "8", "1" becomes "9", and "7" becomes
		// "5".
		String[] numeros = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		
		// Builds the result by appending. Any character that no branch matches, such as spaces or
		// most capitals, is dropped.
		String cadena = "";
		for (int i = 0; i < contenido.length(); i++) {
			char caracter =contenido.charAt(i);
			// Dots are kept so that `EscanearEntrada(String)` can still split the decoded ticket
			// into its fields.
			if (caracter =='.')
				cadena = cadena + ".";
			// Capital "M" and capital "B" both become "m". They pass no other test, so each
			// produces exactly one character.
			if (caracter =='M')
				cadena = cadena + "m";
			if (caracter =='B')
				cadena = cadena + "m";
			// Capital "K" is copied unchanged. This branch also keeps "K", "M", "B" and "." out of
			// the letter and digit searches.
			if (caracter =='K'){
				cadena = cadena + "K";
			}
			else {
				// Finds a lowercase letter by linear search. Its position minus two chooses the
				// output, with -2 and -1 wrapping to the last two entries.
				for (int j = 0; j < letras.length; j++) {
					if (letras[j].equals(String.valueOf(caracter))) {
						if (j - 2 >= 0) {
							// A letter that shifts onto "k" comes out as capital "K". So "m"
							// decodes to "K", matching the form in which a check character is
							// written.
							if ((letras[j - 2]).equals("k"))
								cadena = cadena + "K";
							else
								cadena = cadena + letras[j - 2];
						} else if (j - 2 == -2)
							cadena = cadena + letras[25];
						else if (j - 2 == -1)
							cadena = cadena + letras[26];
					}
				}
				// Only one of the two searches can match a given character, so each kept letter or
				// digit adds exactly one output character. For example, "uc.7" decodes to "sa.5".
				for (int k = 0; k < numeros.length; k++){
					if (numeros[k].equals(String.valueOf(caracter))) {
						if (k - 2 >= 0)
							cadena = cadena + numeros[k - 2];
						else if (k - 2 == -2)
							cadena = cadena + numeros[8];
						else if (k - 2 == -1)
							cadena = cadena + numeros[9];
					}
				}
			}
		}
		return cadena;
	}
	/**
	 * Only request code 0 with `RESULT_OK` is processed, so a cancelled scan leaves every field
	 * and button unchanged. The source is chosen by `escanearCamara` and the phase by
	 * `escanearCedula`.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String resultado="";
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				if(escanearCamara){
					// The camera scanner returns its text in the `SCAN_RESULT` extra.
					resultado = intent.getStringExtra("SCAN_RESULT");
					intent.getStringExtra("SCAN_RESULT_FORMAT");
				}
				else{
					// `CedulaAntigua` returns its text as the intent's data string.
					resultado = intent.getDataString();
				}

				if(!escanearCedula)
				{   
					// The ticket is decoded first and filtered second. The full decoded text is
					// kept in `entrada` so the ID phase can read the sector from it.
					String contenido = Filtro(Desencriptar(resultado));

					entrada=contenido;
					// `EscanearEntrada(String)` also sets `equipoVisitaEntrada`, `sector` and
					// `rut` as side effects. `IsEquipoVisita` relies on those values on the next
					// line.
					rutEntrada=EscanearEntrada(contenido);
					textViewEntrada.setText(rutEntrada);
					System.out.println("cedula "+rutEntrada);
					// If the team check passes, the screen moves to the ID phase and shows access
					// granted. If it fails, the screen stays in the ticket phase with the
					// visiting-team denial image.
					if(IsEquipoVisita(equipoVisita)){	
						escanearCedula=true;
						buttonEscanearEntrada.setEnabled(false);
						buttonEscanearCedula.setEnabled(true);
						buttonEscanearCedulaAntigua.setEnabled(true);
						imageViewResultado.setImageResource(R.drawable.accesopermitido);
					}
					else
						imageViewResultado.setImageResource(R.drawable.accesodenegadoequipovisitante);	
				}
				else{

					// ID phase. The label shows whatever `EscanearCedula(String)` returns, which
					// is "" on every path except the ticket-and-card comparison.
					System.out.println("contenido: "+resultado);
					textViewCedula.setText(EscanearCedula(resultado));
					// The screen returns to the ticket phase whatever the outcome, so each ID scan
					// consumes the ticket scanned before it.
					escanearCedula=false;
					buttonEscanearEntrada.setEnabled(true);
					buttonEscanearCedula.setEnabled(false);
					buttonEscanearCedulaAntigua.setEnabled(false);
				}

			}
		}
	}

	// La entrada tiene el formato equipo.sector.rut
	public String EscanearEntrada(String resultado) { 
		// The ticket format is team.sector.rut. For example, "555copiapo.Andes.12345678K" sets
		// `equipoVisitaEntrada` to "555copiapo", `sector` to "Andes" and `rut` to "12345678K", and
		// returns "12345678K".
		String[] arreglo = resultado.split("\\.");
		// This local variable shadows the field of the same name; the caller stores the returned
		// value into the field.
		String rutEntrada="";
		// One or two parts fill only the leading fields and return "". An empty string splits into
		// one empty part, so the team code becomes "". Four or more parts leave every field as it
		// was.
		if (arreglo.length> 0 && arreglo.length< 4){	
			equipoVisitaEntrada=arreglo[0];
			sector=arreglo.length>1 ? arreglo[1] : "";
			rut=arreglo.length>2 ? arreglo[2] : "";
			if(arreglo.length==3)
				rutEntrada=arreglo[2];
			else
				rutEntrada="";
		}
		return rutEntrada;

	}

	/**
	 * Decides access for the scanned ID in priority order: courtesy sector, older-adult list,
	 * denial for an older adult not on the list, and finally comparison with the ticket's RUT. The
	 * courtesy and ticket-match branches are counted only when `CompararBaseDeDatos` finds no
	 * restriction.
	 */
	public String EscanearCedula(String resultado) {
		// Index 1 of the stored ticket text is the sector. The older-adult text "adultoMayor"
		// yields a single part, so it never reaches the courtesy check.
		String[] arreglo =entrada.split("\\.");
		String cadenaRut="";
		String rutLimpio="";
		try {
			cadenaRut = ObtenerRut(resultado);
			// `ObtenerRut` keeps any spaces that were in the scan, so they are removed here before
			// the list lookups and the comparison.
			rutLimpio=cadenaRut.replaceAll(" ", "");
			// Written before the comparison at the end of this method, which reads the ID back
			// from this label.
			textViewCedula.setText(rutLimpio);
			System.out.println("cedula"+rutEntrada);
			// The counter is re-read from the label, so the displayed number is what each
			// increment builds on.
			contador=Integer.valueOf((String) textViewIngresos.getText());
			System.out.println("contenido: "+entrada);
			// A courtesy sector admits without comparing the ID to the ticket. The granted image
			// is shown first, and `CompararBaseDeDatos` may then replace it with the restricted
			// image and code, in which case the entry is not counted.
			if (arreglo.length>1 &&IsCortesia(arreglo[1])){
				imageViewResultado.setImageResource(R.drawable.accesopermitido);
				if(!CompararBaseDeDatos(rutLimpio))
				{
					contador++;
					// The old row is deleted and a new one inserted, leaving one row per team and
					// date that holds the latest total. For example, with 41 entries the stored
					// row now says 42.
					admin.DeleteIngresosPartido(equipoVisita, fecha);
					admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);	
					textViewIngresos.setText(String.valueOf(contador));
				
				}


			}
			else
				if(IsAdultoMayorMunicipalidad(rutLimpio)){
					contador++;
					admin.DeleteIngresosPartido(equipoVisita, fecha);
					admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);	
					textViewIngresos.setText(String.valueOf(contador));
					adultomayor=false;
				}
				else
					if(adultomayor){
						imageViewResultado.setImageResource(R.drawable.accesodenegadoadultomayor);
						adultomayor=false;
					}
					else
						if(IsTarjetaAbonado(rutLimpio,rutLimpio)){
							// Compares the RUT from the ticket label with the scanned ID after
							// spaces are removed. Only an exact match is granted and counted, and
							// only if the ID is not restricted.
							if(CompararCedulas(textViewEntrada.getText().toString(),textViewCedula.getText().toString())){
								
								imageViewResultado.setImageResource(R.drawable.accesopermitido);	
								if(!CompararBaseDeDatos(rutLimpio))
								{
									contador++;
									admin.DeleteIngresosPartido(equipoVisita, fecha);
									admin.InsertarIngresoPartido(String.valueOf(contador), rut, sector, equipoVisita, fecha);	
									textViewIngresos.setText(String.valueOf(contador));
								}
								
								
							}
							else{
								// On a mismatch, the denial image is shown first. The
								// restricted-list lookup still runs and may replace that image and
								// fill in the code label; its result is not used here.
								imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintaentrada);
								CompararBaseDeDatos(rutLimpio);
							}
							
							// Only this path returns the cleaned RUT. Every other path reaches the
							// final `return ""`.
							return (rutLimpio);
						}



		} catch (IOException e) {
		}
		return "";
	}
	/**
	 * Decides whether the decoded ticket belongs to this screen's visiting team by comparing
	 * codes. It reads `equipoVisitaEntrada` and `rutEntrada`, so `EscanearEntrada(String)` must
	 * run first.
	 */
	public boolean IsEquipoVisita(String equipo) {
	
		boolean isEquipoVisita=false;
		// One spelling of the team code is rewritten to another before the comparison.
		if("267stgoanderers".equals(equipoVisitaEntrada))
			equipoVisitaEntrada="267stgowanderers";
		System.out.println("entra "+equipoVisita);
		// A ticket without a team code is looked up by its RUT, with the last character of each
		// list entry removed. For example, the entry "123456785" is compared as "12345678". A
		// match assigns a fixed team code.
		if ("".equals(equipoVisitaEntrada))
			for (int i = 0; i < valuesCortesiasRut.length; i++){
				if (rutEntrada.equals(valuesCortesiasRut[i].substring(0, valuesCortesiasRut[i].length()-1))){
					equipoVisitaEntrada="027ucatolica";
				}
			}



		System.out.println("entra "+equipoVisitaEntrada);
		// An unrecognised team name maps to "", which then matches a ticket whose team code is
		// also empty. The name "D. Santa Cruz" is accepted whatever the ticket says.
		if (GetEquipoVisita(equipoVisita).equals(equipoVisitaEntrada))
			isEquipoVisita=true;
		else if(equipoVisita.equals("D. Santa Cruz"))
			isEquipoVisita=true;
		return isEquipoVisita;
	}

	/**
	 * Maps a display name to the code carried on tickets by exact, case-sensitive comparison.
	 * Several spellings map to the same code, and any other name returns "".
	 */
	public String GetEquipoVisita(String equipo) {
		if (equipo.equals("San Marcos de Arica")||equipo.equals("San Marcos"))
			return "989sanmarcosarica";
		else if (equipo.equals("D. Iquique"))
			return "090iquique";
		else if ((equipo.equals("D. Antofagasta"))||(equipo.equals("Deportes Antofagasta"))||(equipo.equals("Dep. Antofagasta"))||(equipo.equals("Antofagasta")))
			return "915antofagasta";
		else if (equipo.equals("Cobresal"))
			return "107cobresal";
		else if ((equipo.equals("Union La Calera"))||(equipo.equals("La Calera")))
			return "970calera";
		else if (equipo.equals("Stgo. Wanderers"))
			return "825stgowanderers";
		else if (equipo.equals("San Luis"))
			return "757sanluis";
		else if (equipo.equals("Colo Colo"))
			return "100colocolo";
		else if (equipo.equals("U. de Chile"))
			return "272udechile";
		else if (equipo.equals("U. Catolica"))
			return "027ucatolica";
		else if (equipo.equals("Audax Italiano"))
			return "759audaxitaliano";
		else if (equipo.equals("Palestino"))
			return "577palestino";
		else if ((equipo.equals("Union Española"))||(equipo.equals("union espanola"))||(equipo.equals("Union Espanola"))||(equipo.equals("unionespanola")))
			return "989unionespanola";
		else if (equipo.equals("U. de Concepcion"))
			return "972udeconcepcion";
		else if (equipo.equals("Huachipato"))
			return "758huachipato";
		else if (equipo.equals("Ohiggins"))
			return "571ohiggins";
		else if (equipo.equals("Cobreloa"))
			return "744cobreloa";
		else if (equipo.equals("Everton"))
			return "859everton";
		else if (equipo.equals("Stgo. Morning"))
			return "370stgomorning";
		else if (equipo.equals("Barnechea"))
			return "757barnechea";
		else if (equipo.equals("Ñublense"))
			return "150nublense";
		else if ((equipo.equals("D. Copiapo"))||(equipo.equals("Deportes Copiapo"))||(equipo.equals("Dep. Copiapo")))
			return "555copiapo";
		else if (equipo.equals("Coquimbo Unido"))
			return "859coquimbounido";
		else if (equipo.equals("La Serena"))
			return "137laserena";
		else if (equipo.equals("Curico Unido"))
			return "905curicounido";
		else if (equipo.equals("Puerto Montt"))
			return "279puertomontt";
		else if ((equipo.equals("D. Concepcion"))||(equipo.equals("Deportes Concepcion"))||(equipo.equals("Dep. Concepcion")))
			return "923dconcepcion";
		else if (equipo.equals("Iberia"))
			return "390iberia";
		else if (equipo.equals("San Felipe"))
			return "574sanfelipe";
		else if (equipo.equals("Magallanes"))
			return "357magallanes";
		else if (equipo.equals("Rangers"))
			return "855rangers";
		else if ((equipo.equals("D. Temuco"))||(equipo.equals("Deportes Temuco"))||(equipo.equals("Dep. Temuco")))
			return "350temuco";
		else if ((equipo.equals("D. Valdivia"))||(equipo.equals("Deportes Valdivia"))||(equipo.equals("Dep. Valdivia")))
			return "093valdivia";
		else if ((equipo.equals("D. Ovalle"))||(equipo.equals("Deportes Ovalle"))||(equipo.equals("Dep. Ovalle")))
			return "905ovalle";
		else if ((equipo.equals("D. Melipilla"))||(equipo.equals("Deportes Melipilla"))||(equipo.equals("Dep. Melipilla")))
			return "127melipilla";
		else if ((equipo.equals("D. Vallenar"))||(equipo.equals("Deportes Vallenar"))||(equipo.equals("Dep. Vallenar")))
			return "359vallenar";
		else if ((equipo.equals("D. Limache"))||(equipo.equals("Deportes Limache"))||(equipo.equals("Dep. Limache")))
			return "359limache";
		else if ((equipo.equals("D. Santa Cruz"))||(equipo.equals("Deportes Santa Cruz"))||(equipo.equals("Dep. Santa Cruz")))
			return "127santacruz";
		else if ((equipo.equals("F. Vial"))||(equipo.equals("Fernandez Vial")))
			return "359fvial";
		else if ((equipo.equals("D. Recoleta"))||(equipo.equals("Deportes Recoleta"))||(equipo.equals("Dep. Recoleta"))||(equipo.equals("Recoleta")))
			return "359recoleta";
		else if (equipo.equals("Defensa y Justicia"))
			return "359defensajusticia";
		else if (equipo.equals("Atletico Goianiense"))
			return "359goianiense";
		else if (equipo.equals("Liga de Quito U."))
			return "359ligadequito";
		else if ((equipo.equals("D. Linares"))||(equipo.equals("Deportes Linares"))||(equipo.equals("Dep. Linares")))
			return "359linares";
		else if (equipo.equals("Los Amigos de S. Malbran"))
			return "359malbran";
		else if (equipo.equals("Lautaro de Buin"))
			return "359lautaro";
		else if (equipo.equals("Real San Joaquin"))
			return "571joaquin";
		else if (equipo.equals("PROVINCIAL OSORNO")||equipo.equals("Provincial Osorno")||equipo.equals("P. OSORNO")||equipo.equals("P. Osorno"))
			return "157osorno";
		return "";
	}
	
	 /**
	  * Spaces are removed before comparing, so "Cortesia Sin Rut" is accepted through the
	  * "CortesiaSinRut" test. Comparisons are exact and case-sensitive against the listed
	  * spellings only.
	  */
	 public boolean IsCortesia(String texto) {
			String textolimpio=texto.replace(" ", "");
			boolean isCortesia = false;
			if (textolimpio.equals("Cortesia")){
				isCortesia = true;
				return isCortesia;
			}
			else
				if ((textolimpio.equals("cortesia"))){
					isCortesia = true;
					return isCortesia;
				}
				else
					if ((textolimpio.equals("CortesiaSinRut"))){
						isCortesia = true;
						return isCortesia;
					}
					else
						if ((textolimpio.equals("cortesiasinrut"))){
							isCortesia = true;
							return isCortesia;
						}
						else
							if ((textolimpio.equals("Cortesia Sin Rut"))){
								isCortesia = true;
								return isCortesia;
							}
							else
								if ((textolimpio.equals("cortesia sin rut"))){
									isCortesia = true;
									return isCortesia;
								}
								else
									if ((textolimpio.equals("ortesiainut"))){
										isCortesia = true;
										return isCortesia;
									}


			return isCortesia;
		}
		/**
		 * Checks the ID against the older-adult list in `BaseDatosAnfp`, using a new instance on
		 * every call. On a match it shows the granted image itself; otherwise it leaves the image
		 * unchanged.
		 */
		public boolean IsAdultoMayorMunicipalidad(String cedula){
			BaseDatosAnfp baseAnfp=new BaseDatosAnfp();
			boolean cedulaAdmitida=false;
			if(baseAnfp.CompararBaseDatosAdultoMayor(cedula)){
				imageViewResultado.setImageResource(R.drawable.accesopermitido);
				cedulaAdmitida=true;
			}
			return cedulaAdmitida;
		}
		/**
		 * Returns whether the two strings are equal, and sets the granted or denied image
		 * accordingly, so the image changes on every call.
		 */
		public boolean IsTarjetaAbonado(String rutTarjeta,String cedula){
			boolean cedulaAdmitida=false;
			if(rutTarjeta.equals(cedula)){
				imageViewResultado.setImageResource(R.drawable.accesopermitido);
				cedulaAdmitida=true;
			}
			else 
				imageViewResultado.setImageResource(R.drawable.accesodenegadoceduladistintatarjetaabonado);
			return cedulaAdmitida;	
		}
		/**
		 * Collects digits and non-digits separately. It returns the digits followed by the
		 * non-digits, each in their original order. For example, "12.345.678-K" gives
		 * "12345678..-K".
		 */
		public String ObtenerRut(String resultado) {
			String numero = "";
			String letra = "";   
			for (short i = 0; i < resultado.length(); i++) {
				char caracter = resultado.charAt(i);
				if (IsNumeric(caracter)) {
					// A ninth digit stops the scan and returns only the first eight digits,
					// dropping any non-digits collected so far. For example, "123456789" gives
					// "12345678".
					if (numero.length() >= 8)
						return numero;
					else
						numero += caracter;}
				else
					letra += caracter;
			}    
			// Reached when the text has at most eight digits. Separators stay in the non-digit
			// part, and only spaces are removed later.
			return numero + letra;
		}
		/**
		 * Parses the single character as a whole number. A lone "-" or "+" fails to parse, so only
		 * digit characters return true.
		 */
		private static boolean IsNumeric(char caracter) {
			try {
				Integer.parseInt(String.valueOf(caracter));
				return true;
			} catch (NumberFormatException nfe) {
				return false;
			}
		}

		/**
		 * Removes every "^", "(", "@", ")" and "-" from the decoded ticket text. Inside the
		 * character class, "-" is literal because it comes last.
		 */
		private static String Filtro(String contenido) {
			if (contenido != " ")
				return contenido.replaceAll("[\\^(@)-]", "");
			else
				return "";
		}

		/**
		 * Both sides have all spaces removed, then are compared exactly and case-sensitively, so
		 * "1234 5678K" equals "12345678K".
		 */
		private boolean CompararCedulas(String cedulaEntrada, String cedula) {
			String cedulaEntradaSinEspacios = cedulaEntrada.replaceAll(" ", "");
			String cedulaSinEspacios = cedula.replaceAll(" ", "");
			return cedulaEntradaSinEspacios.equals(cedulaSinEspacios);
		}
		
		/**
		 * Returns true when `BaseDatosAnfp` finds the ID on the restricted list, called with the
		 * flag set to false. In that case it shows the restricted-list denial image and the code
		 * from `GetCodigo`. Callers count an entry only when this returns false.
		 */
		public boolean CompararBaseDeDatos(String resultado) throws IOException {
			boolean cedulaRestringida = false;
			BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();
			if (baseDatosAnfp.CompararBaseDatosServiticket(resultado, false)) {
				imageViewResultado.setImageResource(R.drawable.accesodenegadoestadioseguro);
				textViewCodigoEstadioSeguro.setText(baseDatosAnfp.GetCodigo());
				cedulaRestringida=true;
			}
			return cedulaRestringida;
		}
		
		

	
}
